package com.brarolin.sdk.utils.tengxunim.otherpart.conversation.ui.interfaces;

import android.view.View;

import com.brarolin.sdk.utils.tengxunim.otherpart.conversation.bean.ConversationInfo;

/*
 * Stand-in for the TUIKit conversation click listener.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position, ConversationInfo messageInfo);
}
