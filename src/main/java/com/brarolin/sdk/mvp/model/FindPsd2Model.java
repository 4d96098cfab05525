/*
 * Sends the change token and password to the API's changePsdSms call. Both go into a JSONObject
 * whose text is AES-encrypted before being passed to the API for the current host URL.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.FindPsd2Contract;
import com.brarolin.sdk.utils.AesCbcUtils;
import com.brarolin.sdk.utils.net.HttpUtils;
import com.brarolin.sdk.utils.net.RetrofitFactory;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPsd2Model implements FindPsd2Contract.Model {
    @Override
    public Observable<JsonPrimitive> changePsdSms(String changeToken, String passWord) {
        JSONObject object = new JSONObject();
        try {
            object.put("changeToken", changeToken);
            object.put("passWord", passWord);
        } catch (JSONException e) {
            // On a JSONException the trace is only printed, and the request is still sent.
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance().getApi(HttpUtils.getHostUrl())
                .changePsdSms(AesCbcUtils.getInstance().encrypt(object.toString()));
    }
}
