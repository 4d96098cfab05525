/*
 * Builds the same three requests as XiaoHaoManagerModel, with the same keys and the same API
 * methods, for XiaoHaoSelectContract. Because the bodies match key for key, any change to a
 * request's format has to be made in both classes. Each method encrypts its body and returns the
 * API's Observable unsubscribed.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.XiaoHaoSelectContract;
import com.brarolin.sdk.utils.AesCbcUtils;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.net.HttpUtils;
import com.brarolin.sdk.utils.net.RetrofitFactory;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class XiaoHaoSelectModel implements XiaoHaoSelectContract.Model {
    @Override
    public Observable<JsonPrimitive> checkXiaoHao(String userId, int page) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The caller supplies the user id here, while setDefaultXiaoHao below reads it from
            // CommUtils.
            jsonObject.put("userId", userId);
            jsonObject.put("gameId", Constants.mGameId);
            jsonObject.put("cpsName", CommUtils.getChannelId());
            jsonObject.put("appId", Constants.mAppId);
            // The page is sent as a string, so page 4 becomes "4".
            jsonObject.put("page", page + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance()
                .getApi(HttpUtils.getHostUrl())
                .checkXiaoHao(AesCbcUtils.getInstance().encrypt(jsonObject.toString()));
    }

    @Override
    public Observable<JsonPrimitive> addXiaoHao(String userId, String name) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("gameId", Constants.mGameId);
            jsonObject.put("cpsName", CommUtils.getChannelId());
            jsonObject.put("appId", Constants.mAppId);
            // The name argument is sent under the key nickname.
            jsonObject.put("nickname", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance()
                .getApi(HttpUtils.getHostUrl())
                .addXiaoHao(AesCbcUtils.getInstance().encrypt(jsonObject.toString()));
    }

    @Override
    public Observable<JsonPrimitive> setDefaultXiaoHao(String smallId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // This smaller body has no cpsName or appId. The smallId argument is sent under the
            // key altAccount.
            jsonObject.put("userId", CommUtils.getUserId());
            jsonObject.put("gameId", Constants.mGameId);
            jsonObject.put("altAccount", smallId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance()
                .getApi(HttpUtils.getHostUrl())
                .setDefaultXiaoHao(AesCbcUtils.getInstance().encrypt(jsonObject.toString()));
    }
}
