/*
 * Sends an account login. The user name and password go into one JSON object with the device type,
 * device id, channel id and the game and app ids from Constants. Its text is AES-encrypted and the
 * ciphertext is passed to the API's login call for the current host URL.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.AccountLoginContract;
import com.brarolin.sdk.utils.AesCbcUtils;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.net.HttpUtils;
import com.brarolin.sdk.utils.net.RetrofitFactory;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountLoginModel implements AccountLoginContract.Model {

    @Override
    public Observable<JsonPrimitive> acountLogin(String userName, String passWord) {
        JSONObject object = new JSONObject();
        try {
            // org.json removes a key whose value is null, so a null user name or password leaves
            // that field out of the payload entirely.
            object.put("userName", userName);
            object.put("passWord", passWord);
            object.put("deviceType", "Android");
            object.put("imei", CommUtils.getDeviceId());
            object.put("cpsName", CommUtils.getChannelId());
            object.put("gameId", Constants.mGameId);
            object.put("appId", Constants.mAppId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance().getApi(HttpUtils.getHostUrl()).acountLogin(AesCbcUtils.getInstance().encrypt(object.toString()));
    }

}
