/*
 * Requests one page of records for a group and a packets id, sent as an encrypted body. The
 * current user comes from CommUtils instead of an argument.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.RedRecordContract;
import com.brarolin.sdk.utils.AesCbcUtils;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.net.HttpUtils;
import com.brarolin.sdk.utils.net.RetrofitFactory;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class RedRecordModel implements RedRecordContract.Model {
    @Override
    public Observable<JsonPrimitive> getRedRecord(String fkGroupId, String fkPacketsId, int page) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupId", fkGroupId);
            jsonObject.put("userId", CommUtils.getUserId());
            jsonObject.put("packetsId", fkPacketsId);
            // The page number is sent as a JSON string, not a number. For example, page 3 becomes
            // "3".
            jsonObject.put("page", page + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance()
                .getApi(HttpUtils.getHostUrl())
                .checkRedDetail(AesCbcUtils.getInstance().encrypt(jsonObject.toString()));
    }
}
