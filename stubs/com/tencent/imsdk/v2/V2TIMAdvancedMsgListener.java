package com.tencent.imsdk.v2;

/*
 * Stand-in for the Tencent IM SDK message listener (see V2TIMManager): new messages that others sent to the
 * logged-in user's groups.
 */
public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) {
    }
}
