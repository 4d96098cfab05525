/*
 * Two requests with different encodings. getDaiJinQuanList hands its parameters to the API as a
 * plain TreeMap with no encryption. lingQuDaiJinQuan builds a JSONObject, AES-encrypts its text
 * and sends the ciphertext. Both read the user id from CommUtils and the game id from Constants at
 * call time.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.bean.DaiJinQuanBean;
import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.mvp.contract.DaiJinQuanContract;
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

public class DaiJinQuanModel implements DaiJinQuanContract.Model {
    @Override
    public Observable<JsonBean<DaiJinQuanBean>> getDaiJinQuanList(int page) {
        // A TreeMap keeps its keys sorted, so the entries iterate as gameId, page, userId whatever
        // order they are put in.
        TreeMap treeMap = new TreeMap<>();
        treeMap.put("userId", CommUtils.getUserId());
        treeMap.put("gameId", Constants.mGameId);
        // Concatenation turns the int into text, so page 3 is sent as "3".
        treeMap.put("page", "" + page);
        return RetrofitFactory.getInstance().getApi(HttpUtils.getHostUrl()).getDaiJinQuanList(treeMap);
    }

    @Override
    public Observable<JsonPrimitive> lingQuDaiJinQuan(String couponId) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", CommUtils.getUserId());
            object.put("couponId", couponId);
            object.put("gameId", Constants.mGameId);
            object.put("imei", CommUtils.getDeviceId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance().getApi(HttpUtils.getHostUrl()).lingQuDaiJinQuan(AesCbcUtils.getInstance().encrypt(object.toString()));
    }
}
