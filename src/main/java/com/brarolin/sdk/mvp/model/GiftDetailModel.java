/*
 * Sends the given gift id to the API's lingQuGift call together with the user id from CommUtils
 * and the game id from Constants. The JSON text is AES-encrypted first, and the payload is built
 * when the method is called.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.GiftDetailContract;
import com.brarolin.sdk.utils.AesCbcUtils;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.net.HttpUtils;
import com.brarolin.sdk.utils.net.RetrofitFactory;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftDetailModel implements GiftDetailContract.Model {
    @Override
    public Observable<JsonPrimitive> lingQuGift(String giftId) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", CommUtils.getUserId());
            object.put("giftId", giftId);
            // Constants.mGameId is read at call time, so the value current at that moment is the
            // one sent.
            object.put("gameId", Constants.mGameId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance().getApi(HttpUtils.getHostUrl()).lingQuGift(AesCbcUtils.getInstance().encrypt(object.toString()));
    }
}
