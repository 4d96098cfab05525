/*
 * Payment runs through four encrypted calls that share one pattern. Each fills a JSON object,
 * encrypts its text with AesCbcUtils and passes it to the matching Retrofit method on the host
 * from HttpUtils. xiaDan sends the full set of order fields. checkOrderStatus looks an order up by
 * id. checkPtbAndDjq and getDefaultDjq query per-user data for the current game, the second one
 * for a given amount.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.PayContract;
import com.brarolin.sdk.utils.AesCbcUtils;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.net.HttpUtils;
import com.brarolin.sdk.utils.net.RetrofitFactory;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class PayModel implements PayContract.Model {
    @Override
    public Observable<JsonPrimitive> xiaDan(String uid, String payType, String roleId, String serverId, String altAccount, String productName, String productDesc, String amount, String discount, String originalPrice, String attach, String remissionId, String simulator) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The user id comes from the argument rather than CommUtils, so the caller chooses
            // whose order this is.
            jsonObject.put("userId", uid);
            jsonObject.put("appId", Constants.mAppId);
            jsonObject.put("deviceType", "Android");
            jsonObject.put("cpsName", CommUtils.getChannelId());
            jsonObject.put("imei", CommUtils.getDeviceId());
            jsonObject.put("payType", payType);
            jsonObject.put("roleId", roleId);
            jsonObject.put("serverId", serverId);
            jsonObject.put("altAccount", altAccount);
            jsonObject.put("gameId", Constants.mGameId);
            jsonObject.put("productName", productName);
            jsonObject.put("productDesc", productDesc);
            //交易金额
            jsonObject.put("amount", amount);
            jsonObject.put("discount", discount);
            //原始价格
            jsonObject.put("originalPrice", originalPrice);
            //扩展字段
            jsonObject.put("attach", attach);
            jsonObject.put("remissionId", remissionId);
            jsonObject.put("simulator", simulator);
        } catch (JSONException e) {
            // A failing put only prints its trace, and the order request is still sent with the
            // keys set so far.
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance().getApi(HttpUtils.getHostUrl()).xiaDan(AesCbcUtils.getInstance().encrypt(jsonObject.toString()));
    }

    @Override
    public Observable<JsonPrimitive> checkOrderStatus(String uid, String orderId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // This body matches MyPayResultModel.checkOrderStatus, with the order id sent under
            // tradeNo.
            jsonObject.put("userId",uid);
            jsonObject.put("tradeNo",orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance().getApi(HttpUtils.getHostUrl())
                .checkOrderStatus(AesCbcUtils.getInstance().encrypt(jsonObject.toString()));
    }

    @Override
    public Observable<JsonPrimitive> checkPtbAndDjq() {
        JSONObject jsonObject = new JSONObject();
        try {
            // This call and getDefaultDjq take the user from CommUtils instead of from an
            // argument.
            jsonObject.put("userId",CommUtils.getUserId());
            jsonObject.put("gameId", Constants.mGameId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance().getApi(HttpUtils.getHostUrl()).checkPtbAndDjq(AesCbcUtils.getInstance().encrypt(jsonObject.toString()));
    }

    @Override
    public Observable<JsonPrimitive> getDefaultDjq(String coin) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId",CommUtils.getUserId());
            jsonObject.put("gameId", Constants.mGameId);
            // The coin argument goes under the key amount, the same key xiaDan uses for the
            // transaction amount.
            jsonObject.put("amount",coin);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance().getApi(HttpUtils.getHostUrl()).getDefaultDjq(AesCbcUtils.getInstance().encrypt(jsonObject.toString()));
    }
}
