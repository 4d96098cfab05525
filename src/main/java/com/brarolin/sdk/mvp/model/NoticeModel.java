/*
 * Combines two calls. The notice list fetch is sent as plain sorted query parameters.
 * setShowNotice encrypts a JSON object of the given flag, the current user id and the game id. The
 * list reply arrives parsed as a JsonBean of NoticeBean, while the flag update returns the raw
 * JSON primitive.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.NoticeBean;
import com.brarolin.sdk.mvp.contract.NoticeContract;
import com.brarolin.sdk.utils.AesCbcUtils;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.net.HttpUtils;
import com.brarolin.sdk.utils.net.RetrofitFactory;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeModel implements NoticeContract.Model {

    @Override
    public Observable<JsonBean<NoticeBean>> getNoticeList() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("cpsName", CommUtils.getChannelId());
        treeMap.put("gameId", Constants.mGameId);
        return RetrofitFactory.getInstance().getApi(HttpUtils.getHostUrl()).getNoticeList(treeMap);
    }

    @Override
    public Observable<JsonPrimitive> setShowNotice(String showNotice) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The flag string is stored unchanged under the key type, and a null value leaves the
            // key out.
            jsonObject.put("type",showNotice);
            jsonObject.put("userId",CommUtils.getUserId());
            jsonObject.put("gameId",Constants.mGameId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance().getApi(HttpUtils.getHostUrl()).setShowNotice(AesCbcUtils.getInstance().encrypt(jsonObject.toString()));
    }
}
