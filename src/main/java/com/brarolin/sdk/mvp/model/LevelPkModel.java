/*
 * Packs two user ids into a JSON object, encrypts its text with AesCbcUtils and returns the
 * getPkInfo request as an Observable of a raw JSON primitive for the caller to subscribe to.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.LevelPkContract;
import com.brarolin.sdk.utils.AesCbcUtils;
import com.brarolin.sdk.utils.net.HttpUtils;
import com.brarolin.sdk.utils.net.RetrofitFactory;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class LevelPkModel implements LevelPkContract.Model {

    @Override
    public Observable<JsonPrimitive> getPkInfo(String userId1,String userId2) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Concatenating with "" turns a null id into the text "null", so the key is still
            // written instead of being dropped.
            jsonObject.put("userId1",""+userId1);
            jsonObject.put("userId2",""+userId2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance().getApi(HttpUtils.getHostUrl()).getPkInfo(AesCbcUtils.getInstance().encrypt(jsonObject.toString()));
    }
}
