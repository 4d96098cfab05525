/*
 * Builds a JSONObject from the group id, user id and type string, AES-encrypts its text with the
 * AesCbcUtils singleton, and passes the ciphertext to updateUserChatInfo on the API for the
 * current host URL.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.ApplyManagerContract;
import com.brarolin.sdk.utils.AesCbcUtils;
import com.brarolin.sdk.utils.net.HttpUtils;
import com.brarolin.sdk.utils.net.RetrofitFactory;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyManagerModel implements ApplyManagerContract.Model {

    @Override
    public Observable<JsonPrimitive> updateUserChatInfo(String groupId, String userId, String type) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", userId);
            object.put("groupId", groupId);
            object.put("type", type);
        } catch (JSONException e) {
            // A failed put is only printed; the request is still sent with the fields added so
            // far.
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance().getApi(HttpUtils.getHostUrl())
                .updateUserChatInfo(AesCbcUtils.getInstance().encrypt(object.toString()));
    }

}
