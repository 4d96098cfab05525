package com.brarolin.sdk.utils.tengxunim.otherpart.core;

import android.content.Context;

import com.brarolin.sdk.utils.tengxunim.otherpart.core.interfaces.TUICallback;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

/*
 * Stand-in for the TUIKit login entry: logs into the in-memory IM stand-in (com.tencent.imsdk.v2.V2TIMManager).
 * The SDKAppID is not checked here; the app context is kept for the TUIKit toasts.
 */
public class TUILogin {

    private static Context sAppContext;

    public static Context getAppContext() {
        return sAppContext;
    }

    public static void login(Context context, int sdkAppId, String userId, String userSig, TUICallback callback) {
        sAppContext = context.getApplicationContext();
        V2TIMManager.getInstance().login(userId, userSig, wrap(callback));
    }

    public static void logout(TUICallback callback) {
        V2TIMManager.getInstance().logout(wrap(callback));
    }

    private static V2TIMCallback wrap(final TUICallback callback) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onError(code, desc);
            }
        };
    }
}
