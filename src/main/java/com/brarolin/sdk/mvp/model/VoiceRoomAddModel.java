/*
 * Creates a room for the current user in the configured game. The room name and cover go into an
 * encrypted body, and the API's Observable is returned unsubscribed.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.VoiceRoomAddContract;
import com.brarolin.sdk.utils.AesCbcUtils;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.net.HttpUtils;
import com.brarolin.sdk.utils.net.RetrofitFactory;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceRoomAddModel implements VoiceRoomAddContract.Model {
    @Override
    public Observable<JsonPrimitive> addVoiceRoom(String roomName, String changeIcon) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The owner is always the user CommUtils reports, so this class cannot create a room
            // on behalf of another account.
            jsonObject.put("userId", CommUtils.getUserId());
            jsonObject.put("gameId", Constants.mGameId);
            jsonObject.put("name", roomName);
            // The changeIcon argument is sent unchanged under the key cover. If it is null, the
            // key is left out.
            jsonObject.put("cover", changeIcon);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance()
                .getApi(HttpUtils.getHostUrl())
                .addVoiceRoom(AesCbcUtils.getInstance().encrypt(jsonObject.toString()));
    }
}
