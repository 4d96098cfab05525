/*
 * Provides three encrypted requests about group members. searchMemberList sends a keyword, group
 * id and page. isAdmin sends only a user id. updateUserChatInfo sends the group id, user id and
 * type string. Each call builds a fresh JSONObject, AES-encrypts its text through the AesCbcUtils
 * singleton and passes the ciphertext to the API for the current host URL.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.GroupMemberContract;
import com.brarolin.sdk.utils.AesCbcUtils;
import com.brarolin.sdk.utils.net.HttpUtils;
import com.brarolin.sdk.utils.net.RetrofitFactory;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupMemberModel implements GroupMemberContract.Model {
    @Override
    public Observable<JsonPrimitive> searchMemberList(String keyword, String groupId, int page) {
        JSONObject object = new JSONObject();
        try {
            object.put("keyword", keyword);
            object.put("groupId", groupId);
            // The page is sent as text, so page 4 becomes "4".
            object.put("page", "" + page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance().getApi(HttpUtils.getHostUrl())
                .searchMemberList(AesCbcUtils.getInstance().encrypt(object.toString()));
    }

    @Override
    public Observable<JsonPrimitive> isAdmin(String userId) {
        JSONObject object = new JSONObject();
        try {
            // A null user id removes the key, so the encrypted text is then just "{}".
            object.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance().getApi(HttpUtils.getHostUrl())
                .isAdmin(AesCbcUtils.getInstance().encrypt(object.toString()));
    }

    @Override
    public Observable<JsonPrimitive> updateUserChatInfo(String groupId, String userId, String type) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", userId);
            object.put("groupId", groupId);
            object.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The ciphertext is produced here at call time, before the Observable is returned.
        return RetrofitFactory.getInstance().getApi(HttpUtils.getHostUrl())
                .updateUserChatInfo(AesCbcUtils.getInstance().encrypt(object.toString()));
    }

}
