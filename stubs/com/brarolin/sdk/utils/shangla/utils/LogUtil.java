/*
 * Stand-in for the pull-to-refresh library's LogUtil: error logging.
 */
package com.brarolin.sdk.utils.shangla.utils;

import android.util.Log;

public class LogUtil {

    public static void e(String msg) {
        Log.e("TwinklingRefreshLayout", msg);
    }
}
