/*
 * Asks the server for a user's real-name status by sending the given user id and the configured
 * game id as one encrypted request. The API's Observable is returned for the caller to subscribe
 * to.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.RealNameStatusContract;
import com.brarolin.sdk.utils.AesCbcUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.net.HttpUtils;
import com.brarolin.sdk.utils.net.RetrofitFactory;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameStatusModel implements RealNameStatusContract.Model {
    @Override
    public Observable<JsonPrimitive> getRealName(String userId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The body carries only these two keys, and the user id is taken from the argument
            // rather than from CommUtils.
            jsonObject.put("userId", userId);
            jsonObject.put("gameId", Constants.mGameId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance()
                .getApi(HttpUtils.getHostUrl())
                .getRealName(AesCbcUtils.getInstance().encrypt(jsonObject.toString()));
    }


}
