/*
 * Sends a user's real name and ID card number, together with the configured game id, as one
 * encrypted request. Like the other models, it returns the API's Observable without subscribing.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.RealNameContract;
import com.brarolin.sdk.utils.AesCbcUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.net.HttpUtils;
import com.brarolin.sdk.utils.net.RetrofitFactory;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameModel implements RealNameContract.Model {
    @Override
    public Observable<JsonPrimitive> realName(String userId, String realName, String idCard) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The user id comes from the caller rather than from CommUtils, so the caller picks
            // which account the data is attached to. A null argument drops its key from the body.
            jsonObject.put("userId", userId);
            jsonObject.put("realName", realName);
            jsonObject.put("idCard", idCard);
            jsonObject.put("gameId", Constants.mGameId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance()
                .getApi(HttpUtils.getHostUrl())
                .realName(AesCbcUtils.getInstance().encrypt(jsonObject.toString()));
    }

}
