package com.tencent.imsdk.v2;

import java.io.Serializable;

/*
 * Stand-in for the Tencent IM SDK message (see V2TIMManager): a text or custom (bytes) message in a group.
 */
public class V2TIMMessage implements Serializable {
    String msgID;
    String sender;
    String nickName;
    String groupID;
    V2TIMCustomElem customElem;
    V2TIMTextElem textElem;
    long seq;
    /**
     * Set for a message inserted into one user's local storage: only that user sees it.
     */
    String localFor;

    public String getMsgID() {
        return msgID;
    }

    public String getSender() {
        return sender;
    }

    public String getNickName() {
        return nickName;
    }

    public String getGroupID() {
        return groupID;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }
}
