/*
 * Keeps a map from message id to claim status as one JSON string in SpUtils. Every save reads the
 * whole map, changes one entry and writes it all back, and every lookup parses it again.
 */
package com.brarolin.sdk.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * 福包领取状态缓存（按 IM 消息 id）：1 自己已领取，2 已被领完，其它值表示还可以领。
 * 以 JSON 存在 SpUtils 的红包状态里。
 */
public class RedStatusUtils {

    public static void saveRedStatus(String msgId, int status) {
        HashMap<String, Integer> map = getMap();
        map.put(msgId, status);
        SpUtils.getInstance().setRedStatusList(new Gson().toJson(map));
    }

    public static int getRedStatus(String msgId) {
        Integer status = getMap().get(msgId);
        // An id that was never saved reads as 0, which falls among the still-claimable values.
        return status == null ? 0 : status;
    }

    private static HashMap<String, Integer> getMap() {
        String json = SpUtils.getInstance().getRedStatusList();
        if (TextUtils.isEmpty(json)) {
            return new HashMap<>();
        }
        return new Gson().fromJson(json, new TypeToken<HashMap<String, Integer>>() {
        }.getType());
    }
}
