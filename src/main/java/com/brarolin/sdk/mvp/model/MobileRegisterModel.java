/*
 * Handles phone sign-up through two calls that share one request pattern. getRandom asks for an
 * SMS code for a number and event. mobileRegister sends the number, that code and a password,
 * together with the channel, device, game and app ids. Each call builds a JSON object, encrypts
 * its text with AesCbcUtils and returns the raw JSON primitive reply.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.MobileRegisterContract;
import com.brarolin.sdk.utils.AesCbcUtils;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.net.HttpUtils;
import com.brarolin.sdk.utils.net.RetrofitFactory;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileRegisterModel implements MobileRegisterContract.Model {

    @Override
    public Observable<JsonPrimitive> mobileRegister(String acc, String yzm, String pwd) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile",acc);
            // yzm is sent under the key smsCode.
            jsonObject.put("smsCode",yzm);
            jsonObject.put("passWord",pwd);
            jsonObject.put("cpsName", CommUtils.getChannelId());
            jsonObject.put("deviceType", "Android");
            jsonObject.put("gameId", Constants.mGameId);
            jsonObject.put("imei", CommUtils.getDeviceId());
            jsonObject.put("appId", Constants.mAppId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance().getApi(HttpUtils.getHostUrl()).mobileRegister(AesCbcUtils.getInstance().encrypt(jsonObject.toString()));
    }

    @Override
    public Observable<JsonPrimitive> getRandom(String phone,String event) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile",phone);
            // PhoneBindModel.getRandom builds a body with the same two keys, mobile and event.
            jsonObject.put("event",event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance().getApi(HttpUtils.getHostUrl()).getRandom(AesCbcUtils.getInstance().encrypt(jsonObject.toString()));
    }
}
