package com.brarolin.sdk.utils.tengxunim.otherpart.chat.util;

import com.brarolin.sdk.bean.TxMsgBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.CreateGroupMessageBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.GroupShareMessageBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.HongBaoMessageBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.SmallVideoMessageBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.TUIMessageBean;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.json.JSONObject;

/*
 * Stand-in for the TUIKit message factory: picks the message bean by the custom payload's "customMsg_type":
 * "create_group_notice" (group created), "100020" (TxMsgBean.MSG_TYPE_RED_PACKAGES, red packet),
 * "group_share" (shared group card) and "small_video" (shared video card). Text and anything else show as text.
 */
public class ChatMessageBuilder {

    public static TUIMessageBean buildMessage(V2TIMMessage msg) {
        if (msg == null) return null;
        TUIMessageBean bean = new TextMessageBean();
        if (msg.getCustomElem() != null) {
            String type = "";
            try {
                type = new JSONObject(new String(msg.getCustomElem().getData())).optString("customMsg_type");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (type.equals("create_group_notice")) bean = new CreateGroupMessageBean();
            else if (type.equals(String.valueOf(TxMsgBean.MSG_TYPE_RED_PACKAGES))) bean = new HongBaoMessageBean();
            else if (type.equals("group_share")) bean = new GroupShareMessageBean();
            else if (type.equals("small_video")) bean = new SmallVideoMessageBean();
        }
        bean.setV2TIMMessage(msg);
        return bean;
    }

    /**
     * The bean gives its own one-line text, so description and extension are not kept.
     */
    public static TUIMessageBean buildCustomMessage(String data, String description, byte[] extension) {
        return buildMessage(V2TIMManager.getMessageManager().createCustomMessage(data.getBytes()));
    }

    private static class TextMessageBean extends TUIMessageBean {
        @Override
        public String onGetDisplayString() {
            return getExtra();
        }

        @Override
        public void onProcessMessage(V2TIMMessage msg) {
            setExtra(msg.getTextElem() != null ? msg.getTextElem().getText() : "不支持的自定义消息");
        }
    }
}
