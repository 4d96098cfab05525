/*
 * Stand-in for the Kuaishou attribution SDK's TurboAgent (not rebuilt here): it accepts the calls
 * and keeps what was reported in the in-memory list REPORTED, nothing more.
 */
package com.kwai.monitor.log;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TurboAgent {

    public static final List<String> REPORTED = Collections.synchronizedList(new ArrayList<String>());

    public static void init(TurboConfig config) {
        REPORTED.add("init " + config.appId + " " + config.appName + " " + config.appChannel);
    }

    public static void onAppActive() {
        REPORTED.add("active");
    }

    public static void onRegister() {
        REPORTED.add("register");
    }

    public static void onOrderSubmit(double money) {
        REPORTED.add("orderSubmit " + money);
    }

    public static void onOrderPayed(double money) {
        REPORTED.add("orderPayed " + money);
    }

    public static void onPay(double money) {
        REPORTED.add("pay " + money);
    }

    public static void onPageResume(Activity activity) {
        REPORTED.add("pageResume " + activity.getClass().getName());
    }

    public static void onPagePause(Activity activity) {
        REPORTED.add("pagePause " + activity.getClass().getName());
    }
}
