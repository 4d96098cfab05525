/*
 * Holds two independent requests: a paged, keyword-filtered room list for the configured game, and
 * a check on whether the current user may add a room. Each builds its own body, encrypts it and
 * returns the API's Observable unsubscribed.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.VoiceRoomsContract;
import com.brarolin.sdk.utils.AesCbcUtils;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.net.HttpUtils;
import com.brarolin.sdk.utils.net.RetrofitFactory;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceRoomsModel implements VoiceRoomsContract.Model {
    @Override
    public Observable<JsonPrimitive> getVoiceList(String keyword, int page) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("gameId", Constants.mGameId);
            // A null keyword removes the key from the body, so the request then carries only
            // gameId and page.
            jsonObject.put("keyword", keyword);
            // The page is sent as a string, so page 1 becomes "1".
            jsonObject.put("page", page + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance()
                .getApi(HttpUtils.getHostUrl())
                .getVoiceList(AesCbcUtils.getInstance().encrypt(jsonObject.toString()));
    }

    @Override
    public Observable<JsonPrimitive> getAddRoomPermission() {
        // This body holds only the current user's id. YuYinPerModel builds the same body but calls
        // a different API method.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", CommUtils.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance()
                .getApi(HttpUtils.getHostUrl())
                .getAddRoomPermission(AesCbcUtils.getInstance().encrypt(jsonObject.toString()));
    }
}
