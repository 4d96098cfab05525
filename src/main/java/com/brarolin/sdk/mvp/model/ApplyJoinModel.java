/*
 * Sends the group id, user id and type string to the API's updateUserChatInfo call. The values go
 * into a JSONObject, its text is AES-encrypted, and the ciphertext is sent to the current host
 * URL.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.ApplyJoinContract;
import com.brarolin.sdk.utils.AesCbcUtils;
import com.brarolin.sdk.utils.net.HttpUtils;
import com.brarolin.sdk.utils.net.RetrofitFactory;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyJoinModel implements ApplyJoinContract.Model {

    @Override
    public Observable<JsonPrimitive> updateUserChatInfo(String groupId, String userId, String type) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", userId);
            object.put("groupId", groupId);
            object.put("type", type);
        } catch (JSONException e) {
            // On a JSONException the trace is only printed, and the request still goes out with
            // whatever fields were added before it.
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance().getApi(HttpUtils.getHostUrl())
                .updateUserChatInfo(AesCbcUtils.getInstance().encrypt(object.toString()));
    }

}
