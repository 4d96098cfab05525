package com.brarolin.sdk.utils.tengxunim.otherpart.conversation.ui.interfaces;

import android.view.View;

import com.brarolin.sdk.utils.tengxunim.otherpart.conversation.bean.ConversationInfo;

/*
 * Stand-in for the TUIKit conversation long-click listener.
 */
public interface OnItemLongClickListener {
    void OnItemLongClick(View view, ConversationInfo messageInfo);
}
