/*
 * Sends user feedback. The current user id, the given text and the configured game id go into a
 * JSON object, and the encrypted string of that object is posted through the feedback endpoint,
 * returning the raw JSON primitive reply.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.LineBackContract;
import com.brarolin.sdk.utils.AesCbcUtils;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.net.HttpUtils;
import com.brarolin.sdk.utils.net.RetrofitFactory;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class LineBackModel implements LineBackContract.Model {

    @Override
    public Observable<JsonPrimitive> feedback(String content) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", CommUtils.getUserId());
            // A null content leaves the key out of the body, because org.json removes a mapping
            // when it is put with a null value.
            jsonObject.put("content", content);
            jsonObject.put("gameId", Constants.mGameId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance().getApi(HttpUtils.getHostUrl()).feedback(AesCbcUtils.getInstance().encrypt(jsonObject.toString()));
    }
}
