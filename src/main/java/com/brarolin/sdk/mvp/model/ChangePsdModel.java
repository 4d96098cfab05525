/*
 * Provides two encrypted requests. changePsd sends the user id, SMS code and password, and
 * getRandom sends a mobile number and an event string. In both, the arguments are put into a
 * JSONObject, its text is AES-encrypted, and the ciphertext is passed to the API built for the
 * current host URL.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.ChangePsdContract;
import com.brarolin.sdk.utils.AesCbcUtils;
import com.brarolin.sdk.utils.net.HttpUtils;
import com.brarolin.sdk.utils.net.RetrofitFactory;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePsdModel implements ChangePsdContract.Model {
    @Override
    public Observable<JsonPrimitive> changePsd(String userId, String smsCode, String passWord) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", userId);
            object.put("smsCode", smsCode);
            // Passing null here removes the passWord key, because org.json's put deletes the
            // mapping for a null value.
            object.put("passWord", passWord);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance().getApi(HttpUtils.getHostUrl()).changePsd(AesCbcUtils.getInstance().encrypt(object.toString()));
    }

    @Override
    public Observable<JsonPrimitive> getRandom(String mobile, String event) {
        JSONObject object = new JSONObject();
        try {
            object.put("mobile", mobile);
            object.put("event", event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance().getApi(HttpUtils.getHostUrl()).getRandom(AesCbcUtils.getInstance().encrypt(object.toString()));
    }

}
