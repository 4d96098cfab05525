/*
 * Stand-in for the Kuaishou attribution SDK's TurboHelper (not rebuilt here). The real one reads a
 * channel written into the APK; no such channel is written here, so getChannel answers "".
 */
package com.kwai.monitor.payload;

import android.content.Context;

public class TurboHelper {

    public static String getChannel(Context context) {
        return "";
    }
}
