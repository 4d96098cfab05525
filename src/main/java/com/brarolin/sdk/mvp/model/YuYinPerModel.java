/*
 * Sends the current user's id as an encrypted body to the requestAddRoomPermission API method. It
 * returns the Observable for the caller to subscribe to.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.YuYinPerContract;
import com.brarolin.sdk.utils.AesCbcUtils;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.net.HttpUtils;
import com.brarolin.sdk.utils.net.RetrofitFactory;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class YuYinPerModel implements YuYinPerContract.Model {
    @Override
    public Observable<JsonPrimitive> requestAddRoomPermission() {
        JSONObject jsonObject = new JSONObject();
        try {
            // This body matches the one in VoiceRoomsModel.getAddRoomPermission, but it goes to a
            // different API method.
            jsonObject.put("userId", CommUtils.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance()
                .getApi(HttpUtils.getHostUrl())
                .requestAddRoomPermission(AesCbcUtils.getInstance().encrypt(jsonObject.toString()));
    }
}
