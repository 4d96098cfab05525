/*
 * Checks an order's status by encrypting a JSON object of the user id and order id and posting it
 * to checkOrderStatus; PayModel builds the same request.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.MyPayResultContract;
import com.brarolin.sdk.utils.AesCbcUtils;
import com.brarolin.sdk.utils.net.HttpUtils;
import com.brarolin.sdk.utils.net.RetrofitFactory;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPayResultModel implements MyPayResultContract.Model {
    @Override
    public Observable<JsonPrimitive> checkOrderStatus(String uid, String orderId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId",uid);
            // The order id is sent under the key tradeNo.
            jsonObject.put("tradeNo",orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance().getApi(HttpUtils.getHostUrl())
                .checkOrderStatus(AesCbcUtils.getInstance().encrypt(jsonObject.toString()));
    }
}
