/*
 * Checks the status of an order by sending the user id and order id as an encrypted body. The
 * caller subscribes to the returned Observable to read the result.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.WxPayResultContract;
import com.brarolin.sdk.utils.AesCbcUtils;
import com.brarolin.sdk.utils.net.HttpUtils;
import com.brarolin.sdk.utils.net.RetrofitFactory;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class WxPayResultModel implements WxPayResultContract.Model {
    @Override
    public Observable<JsonPrimitive> checkOrderStatus(String userId, String fkOrderId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            // The fkOrderId argument is sent under the key tradeNo, so the server sees it only by
            // that name.
            jsonObject.put("tradeNo", fkOrderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance()
                .getApi(HttpUtils.getHostUrl())
                .checkOrderStatus(AesCbcUtils.getInstance().encrypt(jsonObject.toString()));
    }
}
