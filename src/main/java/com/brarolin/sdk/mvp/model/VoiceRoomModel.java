/*
 * Deletes a room by sending the room id together with the current user's id as an encrypted body.
 * It returns the API's Observable unsubscribed.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.VoiceRoomContract;
import com.brarolin.sdk.utils.AesCbcUtils;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.net.HttpUtils;
import com.brarolin.sdk.utils.net.RetrofitFactory;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceRoomModel implements VoiceRoomContract.Model {
    @Override
    public Observable<JsonPrimitive> deleteVoiceRoom(String roomId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The user id is not a parameter. It is read from CommUtils on each call, so it
            // reflects whoever is signed in at that moment.
            jsonObject.put("userId", CommUtils.getUserId());
            jsonObject.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance()
                .getApi(HttpUtils.getHostUrl())
                .deleteVoiceRoom(AesCbcUtils.getInstance().encrypt(jsonObject.toString()));
    }
}
