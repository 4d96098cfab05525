/*
 * Supports account-name sign-up. checkUser sends the chosen name with type "account" plus the
 * channel, device and game ids. normalRegister sends the name and password with the same ids plus
 * the app id. Each body is a JSON object whose text is encrypted with AesCbcUtils before the
 * Retrofit call, and both calls return the raw JSON primitive reply for the caller to handle.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.NormalRegisterContract;
import com.brarolin.sdk.utils.AesCbcUtils;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.net.HttpUtils;
import com.brarolin.sdk.utils.net.RetrofitFactory;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class NormalRegisterModel implements NormalRegisterContract.Model {

    @Override
    public Observable<JsonPrimitive> normalRegister(String user, String pwd) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName",user);
            jsonObject.put("passWord",pwd);
            jsonObject.put("cpsName", CommUtils.getChannelId());
            jsonObject.put("imei", CommUtils.getDeviceId());
            jsonObject.put("gameId", Constants.mGameId);
            jsonObject.put("deviceType", "Android");
            // Unlike checkUser, registration also carries the app id.
            jsonObject.put("appId", Constants.mAppId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance().getApi(HttpUtils.getHostUrl()).normalRegister(AesCbcUtils.getInstance().encrypt(jsonObject.toString()));
    }

    @Override
    public Observable<JsonPrimitive> checkUser(String user) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cpsName", CommUtils.getChannelId());
            jsonObject.put("imei", CommUtils.getDeviceId());
            jsonObject.put("gameId", Constants.mGameId);
            jsonObject.put("deviceType", "Android");
            // The type field is the literal "account", and this check sends no password.
            jsonObject.put("type", "account");
            jsonObject.put("userName", user);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance().getApi(HttpUtils.getHostUrl()).checkUser(AesCbcUtils.getInstance().encrypt(jsonObject.toString()));
    }
}
