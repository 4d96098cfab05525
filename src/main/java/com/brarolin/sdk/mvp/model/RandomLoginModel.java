/*
 * Builds the request bodies for the login-related calls and sends each one to the server. Each
 * method fills a new JSONObject with its arguments plus values read from Constants and CommUtils.
 * It serializes that object, passes the string through AesCbcUtils' encrypt, and hands the result
 * to the matching method of the API that RetrofitFactory returns for the HttpUtils host. No state
 * is kept between calls. Each Observable is returned without being subscribed, so the caller
 * decides when the request runs and how its JsonPrimitive result is read.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.RandomLoginContract;
import com.brarolin.sdk.utils.AesCbcUtils;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.net.HttpUtils;
import com.brarolin.sdk.utils.net.RetrofitFactory;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 随机串
 */
public class RandomLoginModel implements RandomLoginContract.Model {
    @Override
    public Observable<JsonPrimitive> getRandom(String phone, String event) {
        // Each call gets a new object, so requests never share fields. With org.json, putting a
        // null value removes the key, so a null phone or event is left out of the body rather than
        // sent as null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", phone);
            jsonObject.put("event", event);
        } catch (JSONException e) {
            // The exception is only printed, so the request still goes out with whatever fields
            // were put before the failure.
            e.printStackTrace();
        }
        // The host URL is read again on every call. Encryption runs at once on the calling thread,
        // before the Observable is even returned.
        return RetrofitFactory.getInstance()
                .getApi(HttpUtils.getHostUrl())
                .getRandom(AesCbcUtils.getInstance().encrypt(jsonObject.toString()));
    }

    @Override
    public Observable<JsonPrimitive> smsLogin(String mobile, String sms) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", Constants.mAppId);
            jsonObject.put("mobile", mobile);
            jsonObject.put("smsCode", sms);
            jsonObject.put("cpsName", CommUtils.getChannelId());
            jsonObject.put("gameId", Constants.mGameId);
            // The device type is a fixed literal. Every other field comes from an argument or from
            // shared SDK values.
            jsonObject.put("deviceType", "Android");
            jsonObject.put("imei", CommUtils.getDeviceId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance()
                .getApi(HttpUtils.getHostUrl())
                .smsLogin(AesCbcUtils.getInstance().encrypt(jsonObject.toString()));
    }

    @Override
    public Observable<JsonPrimitive> autoLogin(String autoToken) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Unlike smsLogin, this body has no mobile or code field, and autoToken is the only
            // value the caller supplies.
            jsonObject.put("autoToken", autoToken);
            jsonObject.put("deviceType", "Android");
            jsonObject.put("imei", CommUtils.getDeviceId());
            jsonObject.put("cpsName", CommUtils.getChannelId());
            jsonObject.put("gameId", Constants.mGameId);
            jsonObject.put("appId",Constants.mAppId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance()
                .getApi(HttpUtils.getHostUrl())
                .autoLogin(AesCbcUtils.getInstance().encrypt(jsonObject.toString()));
    }

    @Override
    public Observable<JsonPrimitive> quikLogin() {
        // With no arguments, the body is built only from device, channel and SDK values, so two
        // calls differ only if those shared values change in between.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("imei", CommUtils.getDeviceId());
            jsonObject.put("cpsName", CommUtils.getChannelId());
            jsonObject.put("gameId", Constants.mGameId);
            jsonObject.put("deviceType", "Android");
            jsonObject.put("appId", Constants.mAppId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance()
                .getApi(HttpUtils.getHostUrl())
                .quikLogin(AesCbcUtils.getInstance().encrypt(jsonObject.toString()));
    }

    @Override
    public Observable<JsonPrimitive> cloudLogin(String userId, String fkGameId, String cloudToken) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Here userId is sent under the key userName, and gameId comes from the fkGameId
            // argument instead of Constants.mGameId. There are no cpsName or deviceType fields.
            jsonObject.put("appId", Constants.mAppId);
            jsonObject.put("userName", userId);
            jsonObject.put("gameId", fkGameId);
            jsonObject.put("cloudToken", cloudToken);
            jsonObject.put("imei", CommUtils.getDeviceId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance()
                .getApi(HttpUtils.getHostUrl())
                .cloudLogin(AesCbcUtils.getInstance().encrypt(jsonObject.toString()));
    }

}
