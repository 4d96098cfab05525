/*
 * Creates a group through an AES-encrypted JSON request. It sends the current user id from
 * CommUtils with the given name, introduction and file string, and the createType argument goes
 * out under the key gameId.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.GroupCreateContract;
import com.brarolin.sdk.utils.AesCbcUtils;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.net.HttpUtils;
import com.brarolin.sdk.utils.net.RetrofitFactory;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupCreateModel implements GroupCreateContract.Model {

    @Override
    public Observable<JsonPrimitive> createGroup(String name, String introduction, String file, String createType) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", CommUtils.getUserId());
            object.put("name", name);
            object.put("introduction", introduction);
            object.put("file", file);
            // The value stored under gameId is the createType argument, not Constants.mGameId.
            object.put("gameId", createType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance().getApi(HttpUtils.getHostUrl())
                .createGroup(AesCbcUtils.getInstance().encrypt(object.toString()));
    }

}
