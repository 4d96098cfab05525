package com.brarolin.sdk.utils.tengxunim.otherpart.conversation.ui.view;

import android.content.Context;

import com.brarolin.sdk.utils.tengxunim.otherpart.conversation.ui.interfaces.OnItemClickListener;
import com.brarolin.sdk.utils.tengxunim.otherpart.conversation.ui.interfaces.OnItemLongClickListener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/*
 * Stand-in for the TUIKit conversation list: a RecyclerView with its own adapter.
 */
public class ConversationListLayout extends RecyclerView {

    public ConversationListLayout(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new ConversationListAdapter());
    }

    @Override
    public ConversationListAdapter getAdapter() {
        return (ConversationListAdapter) super.getAdapter();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        getAdapter().mClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        getAdapter().mLongClickListener = listener;
    }
}
