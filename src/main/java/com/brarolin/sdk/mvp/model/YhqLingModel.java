/*
 * Requests one page of Yhq entries for the current user and the configured game, filtered by a
 * type and an amount. The body is encrypted and the API's Observable is returned unsubscribed.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.YhqLingContract;
import com.brarolin.sdk.utils.AesCbcUtils;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.net.HttpUtils;
import com.brarolin.sdk.utils.net.RetrofitFactory;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class YhqLingModel implements YhqLingContract.Model {
    @Override
    public Observable<JsonPrimitive> getYhqList(String type, int page, String amount) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", CommUtils.getUserId());
            jsonObject.put("gameId", Constants.mGameId);
            jsonObject.put("type", type);
            // The amount is passed through as a string, exactly as given. A null amount or type
            // drops its key.
            jsonObject.put("amount", amount);
            // The page goes out as a string, so page 2 becomes "2".
            jsonObject.put("page", page + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance()
                .getApi(HttpUtils.getHostUrl())
                .getYhqList(AesCbcUtils.getInstance().encrypt(jsonObject.toString()));
    }
}
