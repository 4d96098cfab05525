/*
 * Builds the chat preview for a custom message that shares a short video. The payload is an outer
 * JSON object whose "data" key holds another JSON string, and that string is mapped onto
 * VideoShareChatBean. onProcessMessage stores the text that onGetDisplayString later parses.
 */
package com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message;

import com.brarolin.sdk.bean.VideoShareChatBean;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.json.JSONObject;

/**
 * ---------------- Function Description -----------------
 * 用于显示：小视频
 * ----------------------------------------------------------
 */
public class SmallVideoMessageBean extends TUIMessageBean {

    String data;

    @Override
    public String onGetDisplayString() {
        try {
            JSONObject jsonObject = new JSONObject(data);
            Gson gson = new Gson();
            // A missing "data" key or invalid inner JSON throws here and falls through to the
            // catch block.
            VideoShareChatBean videoShareChatBean = gson.fromJson(jsonObject.getString("data"), VideoShareChatBean.class);
            String msg = "[视频分享]";
            if(videoShareChatBean != null){
                // If getContent() returns null, the preview ends with the literal text "null".
                msg = msg + videoShareChatBean.getContent();
            }
            return msg;
        } catch (Exception e) {
            e.printStackTrace();
            return "不支持的自定义消息";
        }
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // The bytes are decoded with the default charset, which is UTF-8 on Android, and the same
        // text is passed to setExtra.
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
