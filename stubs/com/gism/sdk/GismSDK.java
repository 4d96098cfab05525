/*
 * Stand-in for the Alibaba Gism attribution SDK (not rebuilt here): it accepts the calls and keeps
 * what was reported in the in-memory list REPORTED, nothing more. No OAID is read here, so getOaid
 * answers "".
 */
package com.gism.sdk;

import com.gism.sdk.callback.onOaidGetCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GismSDK {

    public static final List<String> REPORTED = Collections.synchronizedList(new ArrayList<String>());

    public static void init(GismConfig config) {
        REPORTED.add("init " + config.appID + " " + config.appName + " " + config.appChannel);
    }

    public static void getOaid(onOaidGetCallback callback) {
        callback.onOaidGet("");
    }

    public static void onLaunchApp() {
        REPORTED.add("launchApp");
    }

    public static void onExitApp() {
        REPORTED.add("exitApp");
    }

    public static void onEvent(GismEventBuilder event) {
        REPORTED.add(event.toString());
    }
}
