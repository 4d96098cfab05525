/*
 * Provides five encrypted requests for a group. Each puts its arguments into a fresh JSONObject,
 * AES-encrypts the JSON text through the AesCbcUtils singleton, and passes the ciphertext to the
 * API for the current host URL. The payload is built at call time, before the Observable is
 * returned. updateGroup and bindGame both go through the API's updateGroup call and differ only in
 * the second field they send.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.GroupDetailContract;
import com.brarolin.sdk.utils.AesCbcUtils;
import com.brarolin.sdk.utils.net.HttpUtils;
import com.brarolin.sdk.utils.net.RetrofitFactory;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupDetailModel implements GroupDetailContract.Model {

    /**
     * Sends the group id with an applyJoinOption string through updateGroup.
     */
    @Override
    public Observable<JsonPrimitive> updateGroup(String groupId, String applyJoinOption) {
        JSONObject object = new JSONObject();
        try {
            object.put("groupId", groupId);
            object.put("applyJoinOption", applyJoinOption);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance().getApi(HttpUtils.getHostUrl())
                .updateGroup(AesCbcUtils.getInstance().encrypt(object.toString()));
    }

    /**
     * Sends a system notice: the group id, the target user and the content text go into one
     * encrypted payload.
     */
    @Override
    public Observable<JsonPrimitive> sendSystemNotice(String groupId, String toUser, String content) {
        JSONObject object = new JSONObject();
        try {
            object.put("groupId", groupId);
            object.put("toUser", toUser);
            object.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance().getApi(HttpUtils.getHostUrl())
                .sendSystemNotice(AesCbcUtils.getInstance().encrypt(object.toString()));
    }

    /**
     * Uses the API's updateGroup call, sending gameId where updateGroup sends applyJoinOption.
     */
    @Override
    public Observable<JsonPrimitive> bindGame(String groupId, String gameId) {
        JSONObject object = new JSONObject();
        try {
            object.put("groupId", groupId);
            object.put("gameId", gameId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance().getApi(HttpUtils.getHostUrl())
                .updateGroup(AesCbcUtils.getInstance().encrypt(object.toString()));
    }

    /**
     * Sends the user id and group id to the API's deleteGroup call.
     */
    @Override
    public Observable<JsonPrimitive> deleteGroup(String userId, String groupId) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", userId);
            object.put("groupId", groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance().getApi(HttpUtils.getHostUrl())
                .deleteGroup(AesCbcUtils.getInstance().encrypt(object.toString()));
    }

    /**
     * Sends the group id, user id and type string to updateUserChatInfo in the same encrypted form
     * as the other calls here.
     */
    @Override
    public Observable<JsonPrimitive> updateUserChatInfo(String groupId, String userId, String type) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", userId);
            object.put("groupId", groupId);
            object.put("type", type);
        } catch (JSONException e) {
            // On a JSONException the trace is only printed, and the request still goes out with
            // the fields added before it.
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance().getApi(HttpUtils.getHostUrl())
                .updateUserChatInfo(AesCbcUtils.getInstance().encrypt(object.toString()));
    }

}
