/*
 * Claims a red packet. The current user id, the group and packet ids and the device id from
 * CommUtils are encrypted together and posted via lingRedPackages, which returns the raw JSON
 * primitive reply.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.LingRedContract;
import com.brarolin.sdk.utils.AesCbcUtils;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.net.HttpUtils;
import com.brarolin.sdk.utils.net.RetrofitFactory;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class LingRedModel implements LingRedContract.Model {
    @Override
    public Observable<JsonPrimitive> lingRedPackages(String packetsId, String groupId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId",CommUtils.getUserId());
            jsonObject.put("groupId",groupId);
            // The parameter order is packetsId then groupId, the reverse of the put order. Both
            // are Strings, so swapping them at a call site would compile without complaint.
            jsonObject.put("packetsId",packetsId);
            jsonObject.put("imei",CommUtils.getDeviceId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance().getApi(HttpUtils.getHostUrl()).lingRedPackages(AesCbcUtils.getInstance().encrypt(jsonObject.toString()));
    }
}
