/*
 * Rebinds a phone number through two encrypted calls. getRandom asks for an SMS code for a number
 * and event, and changePhoneBind sends the user id, the new number and that code. Each body is a
 * JSON object whose text is encrypted by AesCbcUtils, and both calls return the raw JSON primitive
 * reply.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.PhoneBindContract;
import com.brarolin.sdk.utils.AesCbcUtils;
import com.brarolin.sdk.utils.net.HttpUtils;
import com.brarolin.sdk.utils.net.RetrofitFactory;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneBindModel implements PhoneBindContract.Model {
    @Override
    public Observable<JsonPrimitive> getRandom(String phone,String event) {
        JSONObject jsonObject = new JSONObject();
        try {
            // These are the same two keys as in MobileRegisterModel.getRandom.
            jsonObject.put("mobile",phone);
            jsonObject.put("event",event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance().getApi(HttpUtils.getHostUrl()).getRandom(AesCbcUtils.getInstance().encrypt(jsonObject.toString()));
    }

    @Override
    public Observable<JsonPrimitive> changePhoneBind(String userId,String phone, String code) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The userId here comes from the caller, not from CommUtils.
            jsonObject.put("userId",userId);
            jsonObject.put("mobile",phone);
            jsonObject.put("smsCode",code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance().getApi(HttpUtils.getHostUrl()).changePhoneBind(AesCbcUtils.getInstance().encrypt(jsonObject.toString()));
    }
}
