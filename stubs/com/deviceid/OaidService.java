/*
 * Stand-in for the phone's OAID (open anonymous device identifier) service, which only exists on handsets that carry
 * the vendor's identifier service. None is present here, so every request is answered the way an unsupported phone
 * answers: not supported, no OAID. Callers then fall back to their own device id. Only a test's own call
 * (setOaid) plays a phone whose service gives one.
 */
package com.deviceid;

import android.content.Context;

public final class OaidService {

    public interface Callback {
        void onResult(boolean supported, String oaid);
    }

    private static String sOaid;

    public static void setOaid(String oaid) {
        sOaid = oaid;
    }

    /**
     * @param cert the app's certificate text for the service (empty when the app ships none)
     */
    public static void requestOaid(Context context, String cert, Callback callback) {
        callback.onResult(sOaid != null, sOaid);
    }
}
