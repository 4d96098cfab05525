package com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message;

import com.tencent.imsdk.v2.V2TIMMessage;

import java.io.Serializable;

/*
 * Stand-in for the TUIKit message shown in a chat: the IM message plus what the subclass reads out of it
 * (onProcessMessage) and the one-line text for it (onGetDisplayString).
 */
public abstract class TUIMessageBean implements Serializable {
    private V2TIMMessage v2TIMMessage;
    private String extra;

    public abstract String onGetDisplayString();

    public abstract void onProcessMessage(V2TIMMessage v2TIMMessage);

    public V2TIMMessage getV2TIMMessage() {
        return v2TIMMessage;
    }

    public void setV2TIMMessage(V2TIMMessage v2TIMMessage) {
        this.v2TIMMessage = v2TIMMessage;
        onProcessMessage(v2TIMMessage);
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
