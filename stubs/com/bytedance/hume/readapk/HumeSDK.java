/*
 * Stand-in for the ByteDance Hume SDK (not rebuilt here). The real one reads a channel written into
 * the APK's signing block; no such channel is written here, so getChannel answers "".
 */
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {

    public static String getChannel(Context context) {
        return "";
    }
}
