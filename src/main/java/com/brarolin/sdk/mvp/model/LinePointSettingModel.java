/*
 * Saves touch settings. The two ints are wrapped in a SettingBean and serialized by Gson into a
 * string. That string is placed under "content" beside the user and game ids, and the whole object
 * is encrypted and sent to updateSetting.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.bean.SettingBean;
import com.brarolin.sdk.mvp.contract.LinePointSettingContract;
import com.brarolin.sdk.utils.AesCbcUtils;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.net.HttpUtils;
import com.brarolin.sdk.utils.net.RetrofitFactory;
import com.google.gson.Gson;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class LinePointSettingModel implements LinePointSettingContract.Model {

    @Override
    public Observable<JsonPrimitive> setSetting(int touch,int touchSize) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", CommUtils.getUserId());
            jsonObject.put("gameId", Constants.mGameId);
            SettingBean settingBean = new SettingBean();
            settingBean.setTouch(touch);
            settingBean.setTouchSize(touchSize);
            // The setting becomes a JSON string inside the outer JSON, so its quotes are escaped
            // rather than forming a nested object, and a reader gets it back by parsing this value
            // a second time.
            jsonObject.put("content", new Gson().toJson(settingBean));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitFactory.getInstance().getApi(HttpUtils.getHostUrl()).updateSetting(AesCbcUtils.getInstance().encrypt(jsonObject.toString()));
    }
}
