/*
 * Logs under the fixed BoxSdk tag; i and e write only when HttpUtils.mIsDebug is set, while eOther
 * always writes.
 */
package com.brarolin.sdk.utils;

import android.util.Log;

import com.brarolin.sdk.utils.net.HttpUtils;

public class LogUtils {
    private static final String TAG="BoxSdk";

    public static void i(String msg){
        if(HttpUtils.mIsDebug)
        Log.i(TAG,msg);
    }
    public static void i(String msg,Throwable e){
        if(HttpUtils.mIsDebug)
        Log.i(TAG,msg,e);
    }
    public static void e(String msg){
        // Concatenating with an empty string turns a null message into "null" text before logging.
        if(HttpUtils.mIsDebug)
            Log.e(TAG,""+msg);
    }
    public static void e(String msg,Throwable e){
        if(HttpUtils.mIsDebug)
        Log.e(TAG,msg,e);
    }
    public static void eOther(String msg){
        Log.e(TAG,""+msg);
    }

}
