/*
 * Makes two encrypted account calls. One looks up real-name status for a given user id; the other
 * marks an alternate account as the default for the current game. Both build a small JSON object
 * that includes the game id, encrypt its text and return the raw JSON primitive reply.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.MineContract;
import com.brarolin.sdk.utils.AesCbcUtils;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.net.HttpUtils;
import com.brarolin.sdk.utils.net.RetrofitFactory;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class MineModel implements MineContract.Model {
    @Override
    public Observable<JsonPrimitive> getRealName(String uid) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The userId here comes from the argument, not from CommUtils.
            jsonObject.put("userId",uid);
            jsonObject.put("gameId",Constants.mGameId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance().getApi(HttpUtils.getHostUrl()).getRealName(AesCbcUtils.getInstance().encrypt(jsonObject.toString()));
    }

    @Override
    public Observable<JsonPrimitive> setDefaultXiaoHao(String uid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId",CommUtils.getUserId());
            jsonObject.put("gameId",Constants.mGameId);
            // In this method the uid argument is the alternate account, and the signed-in user
            // comes from CommUtils, so the same parameter name carries a different meaning than in
            // getRealName.
            jsonObject.put("altAccount",uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance().getApi(HttpUtils.getHostUrl()).setDefaultXiaoHao(AesCbcUtils.getInstance().encrypt(jsonObject.toString()));
    }
}
