package com.tencent.imsdk.v2;

/*
 * Stand-in for the Tencent IM SDK conversation listener (see V2TIMManager): gets the logged-in user's whole
 * conversation list whenever it may have changed.
 */
public abstract class V2TIMConversationListener {
    public void onConversationChanged(java.util.List<V2TIMConversation> conversationList) {
    }
}
