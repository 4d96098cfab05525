/*
 * Stand-in for the Baidu attribution SDK's BaiduAction (not rebuilt here): it accepts the calls and
 * keeps what was reported in the in-memory list REPORTED, nothing more.
 */
package com.baidu.mobads.action;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduAction {

    public static final List<String> REPORTED = Collections.synchronizedList(new ArrayList<String>());

    public static void setPrintLog(boolean printLog) {
    }

    public static void init(Context context, long appId, String appKey) {
        REPORTED.add("init " + appId);
    }

    public static void setActivateInterval(Context context, int days) {
    }

    public static void enableClip(boolean enable) {
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public static void setPrivacyStatus(int status) {
    }

    public static void logAction(String action) {
        REPORTED.add(action);
    }

    public static void logAction(String action, JSONObject data) {
        REPORTED.add(action + " " + data);
    }
}
