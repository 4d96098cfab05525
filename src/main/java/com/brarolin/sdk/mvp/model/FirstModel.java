/*
 * Asks the server whether a user is an admin. The user id goes into a JSON object, AesCbcUtils
 * encrypts the object's text, and the result is sent through the shared Retrofit API at the host
 * URL. The raw response comes back as an observable.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.FirstContract;
import com.brarolin.sdk.utils.AesCbcUtils;
import com.brarolin.sdk.utils.net.HttpUtils;
import com.brarolin.sdk.utils.net.RetrofitFactory;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class FirstModel implements FirstContract.Model {

    /**
     * FirstView passes the current user id.
     */
    @Override
    public Observable<JsonPrimitive> isUserAdmin(String userId) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance().getApi(HttpUtils.getHostUrl())
                .isAdmin(AesCbcUtils.getInstance().encrypt(object.toString()));
    }
}
