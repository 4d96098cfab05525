/*
 * Builds the chat preview for a red-packet custom message. Unlike the group and video beans, the
 * whole payload is mapped directly onto TxMsgBean, with no outer JSONObject unwrapping.
 * onProcessMessage must fill data before the preview is asked for.
 */
package com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message;

import com.brarolin.sdk.bean.TxMsgBean;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * ---------------- Function Description -----------------
 * 用于显示：红包
 * ----------------------------------------------------------
 */
public class HongBaoMessageBean extends TUIMessageBean {

    String data;

    @Override
    public String onGetDisplayString() {
        try {
            Gson gson = new Gson();
            TxMsgBean redPacket = gson.fromJson(data, TxMsgBean.class);
            String msg = "[福包]";
            // If getBless_text() returns null, string concatenation appends the literal text
            // "null" after the label.
            if(redPacket != null && redPacket.getData() != null) msg = msg + redPacket.getData().getBless_text();
            return msg;
        } catch (Exception e) {
            e.printStackTrace();
            return "不支持的自定义消息";
        }
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // The raw bytes are kept as text both here and in the base class through setExtra.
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
