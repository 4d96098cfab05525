/*
 * Sets a password using a token instead of a user id. The token, the password, and the app,
 * channel, game and device identifiers go into one JSON object, which is encrypted and posted to
 * setPsd, returning the raw JSON primitive reply.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.PhoneSetPsdContract;
import com.brarolin.sdk.utils.AesCbcUtils;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.net.HttpUtils;
import com.brarolin.sdk.utils.net.RetrofitFactory;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneSetPsdModel implements PhoneSetPsdContract.Model {
    @Override
    public Observable<JsonPrimitive> setPsd(String yzmToken, String pwd) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId",Constants.mAppId);
            // The yzmToken argument is sent under the key regToken, and no user id is included
            // alongside it.
            jsonObject.put("regToken",yzmToken);
            jsonObject.put("passWord",pwd);
            jsonObject.put("cpsName", CommUtils.getChannelId());
            jsonObject.put("gameId", Constants.mGameId);
            jsonObject.put("deviceType", "Android");
            jsonObject.put("imei", CommUtils.getDeviceId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance().getApi(HttpUtils.getHostUrl()).setPsd(AesCbcUtils.getInstance().encrypt(jsonObject.toString()));
    }
}
