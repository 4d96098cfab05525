/*
 * Stand-in for the ByteDance AppLog SDK's AppLog (not rebuilt here): it accepts the calls and keeps
 * what was reported (here and by GameReportHelper) in the in-memory list REPORTED, nothing more.
 */
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppLog {

    public static final List<String> REPORTED = Collections.synchronizedList(new ArrayList<String>());

    public static void setEncryptAndCompress(boolean enable) {
    }

    public static void init(Context context, InitConfig config, Activity activity) {
        REPORTED.add("init " + config.appId + " " + config.channel);
    }
}
