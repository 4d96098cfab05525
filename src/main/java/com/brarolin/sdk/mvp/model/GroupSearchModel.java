/*
 * Provides two encrypted requests. searchGroupList sends the current user id, the game id from
 * Constants, a keyword and a page. isKicking sends the current user id and a group id. Each builds
 * a JSONObject, AES-encrypts its text and passes the ciphertext to the API for the current host
 * URL.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.GroupSearchContract;
import com.brarolin.sdk.utils.AesCbcUtils;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.net.HttpUtils;
import com.brarolin.sdk.utils.net.RetrofitFactory;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupSearchModel implements GroupSearchContract.Model {

    @Override
    public Observable<JsonPrimitive> searchGroupList(String userId, String keyword, String page) {
        JSONObject object = new JSONObject();
        try {
            // The user id sent is read from CommUtils at call time.
            object.put("userId", CommUtils.getUserId());
            object.put("gameId", Constants.mGameId);
            object.put("keyword", keyword);
            // page is already a String; concatenation with an empty string turns a null page into
            // the text "null".
            object.put("page", "" + page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance().getApi(HttpUtils.getHostUrl())
                .searchGroupList(AesCbcUtils.getInstance().encrypt(object.toString()));
    }

    @Override
    public Observable<JsonPrimitive> isKicking(String groupId) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", CommUtils.getUserId());
            object.put("groupId", groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance().getApi(HttpUtils.getHostUrl())
                .isKicking(AesCbcUtils.getInstance().encrypt(object.toString()));
    }

}
