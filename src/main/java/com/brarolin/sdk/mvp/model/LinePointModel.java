/*
 * Three encrypted requests for saved line schemes share one pattern. Each builds a JSON object
 * keyed by the current user id and adds its own fields. It then encrypts the object's text with
 * AesCbcUtils and hands the string to the matching Retrofit method on the host from HttpUtils.
 * getLineList pages the list, delete removes one scheme by id and getSetting fetches the per-game
 * settings.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.LinePointContract;
import com.brarolin.sdk.utils.AesCbcUtils;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.net.HttpUtils;
import com.brarolin.sdk.utils.net.RetrofitFactory;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class LinePointModel implements LinePointContract.Model {

    @Override
    public Observable<JsonPrimitive> getLineList(int page) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", CommUtils.getUserId());
            jsonObject.put("gameId", Constants.mGameId);
            // The page number travels as text, so page 2 becomes "2" in the JSON.
            jsonObject.put("page", "" + page);
        } catch (JSONException e) {
            // A failing put only prints its trace, and the request still goes out with whatever
            // keys were added before the failure.
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance().getApi(HttpUtils.getHostUrl()).getLineList(AesCbcUtils.getInstance().encrypt(jsonObject.toString()));
    }

    @Override
    public Observable<JsonPrimitive> delete(String schemeId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", CommUtils.getUserId());
            // Unlike the other two calls, this one sends no gameId.
            jsonObject.put("schemeId", schemeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance().getApi(HttpUtils.getHostUrl()).deleteLine(AesCbcUtils.getInstance().encrypt(jsonObject.toString()));
    }

    @Override
    public Observable<JsonPrimitive> getSetting() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", CommUtils.getUserId());
            jsonObject.put("gameId", Constants.mGameId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance().getApi(HttpUtils.getHostUrl()).getSetting(AesCbcUtils.getInstance().encrypt(jsonObject.toString()));
    }
}
