/*
 * Wraps two API calls that share one pattern. Each puts its arguments into a fresh JSONObject, the
 * AesCbcUtils singleton encrypts the JSON text, and the ciphertext goes to the matching method of
 * the API for the current host URL. getRandom sends a mobile number with an event string, and
 * changePhoneCheck sends the user id, mobile number and SMS code.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.ChangePhoneContract;
import com.brarolin.sdk.utils.AesCbcUtils;
import com.brarolin.sdk.utils.net.HttpUtils;
import com.brarolin.sdk.utils.net.RetrofitFactory;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePhoneModel implements ChangePhoneContract.Model {

    @Override
    public Observable<JsonPrimitive> getRandom(String mobile, String event) {
        JSONObject object = new JSONObject();
        try {
            object.put("mobile", mobile);
            object.put("event", event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The payload is built and encrypted at the moment this method runs, before the Observable
        // is handed back to the caller.
        return RetrofitFactory.getInstance().getApi(HttpUtils.getHostUrl()).getRandom(AesCbcUtils.getInstance().encrypt(object.toString()));
    }

    @Override
    public Observable<JsonPrimitive> changePhoneCheck(String userId, String mobile, String smsCode) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", userId);
            object.put("mobile", mobile);
            object.put("smsCode", smsCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance().getApi(HttpUtils.getHostUrl())
                .changePhoneCheck(AesCbcUtils.getInstance().encrypt(object.toString()));
    }

}
