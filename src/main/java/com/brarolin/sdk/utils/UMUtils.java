/*
 * Sends analytics events through StatsAgent, and initUm must run with the Application before any
 * event. Each other method puts its arguments into a string map under fixed keys and posts it
 * under a fixed name: register, login, active, pay or first_pay.
 */
package com.brarolin.sdk.utils;

import android.app.Application;
import android.content.Context;

import com.stats.StatsAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟统计埋点：初始化，注册、登录、创建小号、支付、首次支付事件
 */
public class UMUtils {

    public static void initUm(Application application) {
        StatsAgent.init(application);
    }

    public static void registerMaiDian(Context context, String account, String deviceId, String channelId) {
        Map<String, String> map = new HashMap<>();
        // loginMaiDian stores its username under this same account key.
        map.put("account", account);
        map.put("deviceId", deviceId);
        map.put("channelId", channelId);
        StatsAgent.onEvent(context, "register", map);
    }

    public static void loginMaiDian(Context context, String username, String deviceId, String channelId) {
        Map<String, String> map = new HashMap<>();
        map.put("account", username);
        map.put("deviceId", deviceId);
        map.put("channelId", channelId);
        StatsAgent.onEvent(context, "login", map);
    }

    /**
     * The parameter order here is channelId before deviceId, the reverse of registerMaiDian and
     * loginMaiDian, so callers must follow each signature exactly.
     */
    public static void activeMaiDian(Context context, String account, String channelId, String deviceId, String gameId, String appId, String flag) {
        Map<String, String> map = new HashMap<>();
        map.put("account", account);
        map.put("channelId", channelId);
        map.put("deviceId", deviceId);
        map.put("gameId", gameId);
        map.put("appId", appId);
        map.put("flag", flag);
        StatsAgent.onEvent(context, "active", map);
    }

    public static void payMaiDian(Context context, String userId, String channelId, String deviceId, String payWay, String price,
                                  String productName, String roleId, String serverId, String tradeNo) {
        // pay and first_pay send identical payloads built by payMap and differ only in the event
        // name.
        StatsAgent.onEvent(context, "pay", payMap(userId, channelId, deviceId, payWay, price, productName, roleId, serverId, tradeNo));
    }

    public static void firstPayMaiDian(Context context, String userId, String channelId, String deviceId, String payWay, String price,
                                       String productName, String roleId, String serverId, String tradeNo) {
        StatsAgent.onEvent(context, "first_pay", payMap(userId, channelId, deviceId, payWay, price, productName, roleId, serverId, tradeNo));
    }

    private static Map<String, String> payMap(String userId, String channelId, String deviceId, String payWay, String price,
                                              String productName, String roleId, String serverId, String tradeNo) {
        // HashMap accepts null values, so a null argument is stored as a null entry rather than
        // failing here.
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("channelId", channelId);
        map.put("deviceId", deviceId);
        map.put("payWay", payWay);
        map.put("price", price);
        map.put("productName", productName);
        map.put("roleId", roleId);
        map.put("serverId", serverId);
        map.put("tradeNo", tradeNo);
        return map;
    }
}
