/*
 * Stand-in for the ByteDance AppLog SDK's GameReportHelper (not rebuilt here): the events go to
 * the in-memory list AppLog.REPORTED, nothing more.
 */
package com.bytedance.applog.game;

import com.bytedance.applog.AppLog;

public class GameReportHelper {

    public static void onEventRegister(String method, boolean success) {
        AppLog.REPORTED.add("register " + method + " " + success);
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean success, int amount) {
        AppLog.REPORTED.add("purchase " + type + " " + name + " " + id + " " + num + " " + channel
                + " " + currency + " " + success + " " + amount);
    }
}
