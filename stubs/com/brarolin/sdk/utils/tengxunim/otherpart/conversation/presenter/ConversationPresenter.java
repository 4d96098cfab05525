package com.brarolin.sdk.utils.tengxunim.otherpart.conversation.presenter;

import com.brarolin.sdk.utils.tengxunim.otherpart.conversation.bean.ConversationInfo;
import com.brarolin.sdk.utils.tengxunim.otherpart.conversation.ui.view.ConversationListAdapter;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for the TUIKit conversation list presenter: fills the list from the IM stand-in and refills it
 * whenever the conversations change.
 */
public class ConversationPresenter {

    private ConversationListAdapter mAdapter;

    public void setConversationListener() {
        V2TIMManager.getConversationManager().addConversationListener(new V2TIMConversationListener() {
            @Override
            public void onConversationChanged(List<V2TIMConversation> conversationList) {
                show(conversationList);
            }
        });
    }

    /**
     * There is one kind of list here (every conversation), whatever the type.
     */
    public void setShowType(int showType) {
    }

    public void setAdapter(ConversationListAdapter adapter) {
        mAdapter = adapter;
    }

    public void loadConversation() {
        V2TIMManager.getConversationManager().getConversationList(new V2TIMValueCallback<List<V2TIMConversation>>() {
            @Override
            public void onSuccess(List<V2TIMConversation> conversationList) {
                show(conversationList);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    private void show(List<V2TIMConversation> conversationList) {
        if (mAdapter == null) return;
        List<ConversationInfo> list = new ArrayList<>();
        for (V2TIMConversation c : conversationList) {
            list.add(new ConversationInfo(c));
        }
        mAdapter.setData(list);
    }
}
