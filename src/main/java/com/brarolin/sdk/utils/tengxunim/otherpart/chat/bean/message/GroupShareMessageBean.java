/*
 * Builds the one-line chat preview for a custom message that shares a group. onProcessMessage has
 * to run first: it decodes the custom element's bytes into data and hands the same text to
 * setExtra. onGetDisplayString then parses that text again on each call.
 */
package com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message;

import com.brarolin.sdk.bean.GroupShareBean;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.json.JSONObject;

/**
 * ---------------- Function Description -----------------
 * 用于显示：群聊分享
 * ----------------------------------------------------------
 */
public class GroupShareMessageBean extends TUIMessageBean {

    String data;

    @Override
    public String onGetDisplayString() {
        try {
            JSONObject jsonObject = new JSONObject(data);
            Gson gson = new Gson();
            // The group is read from a JSON string stored under the nested "data" key, not from
            // the top-level object. A missing key throws and leads to the fallback text.
            GroupShareBean groupShareBean = gson.fromJson(jsonObject.getString("data"), GroupShareBean.class);
            String msg = "[群聊分享]";
            if(groupShareBean != null){
                msg = msg + (groupShareBean != null ? groupShareBean.getGroupName() : "");
            }
            return msg;
        } catch (Exception e) {
            e.printStackTrace();
            return "不支持的自定义消息";
        }
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // new String(bytes) uses the platform default charset, which is UTF-8 on Android.
        data = new String(v2TIMMessage.getCustomElem().getData());
        setExtra(data);
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
