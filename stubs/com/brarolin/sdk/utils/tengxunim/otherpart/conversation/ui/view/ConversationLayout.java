package com.brarolin.sdk.utils.tengxunim.otherpart.conversation.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.brarolin.sdk.utils.tengxunim.otherpart.conversation.presenter.ConversationPresenter;

/*
 * Stand-in for the TUIKit conversation page: the conversation list, filled by its presenter.
 */
public class ConversationLayout extends FrameLayout {

    private final ConversationListLayout mList;
    private ConversationPresenter mPresenter;

    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mList = new ConversationListLayout(context);
        addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPresenter(ConversationPresenter presenter) {
        mPresenter = presenter;
    }

    public void initDefault() {
        mPresenter.setAdapter(mList.getAdapter());
        mPresenter.loadConversation();
    }

    public ConversationListLayout getConversationList() {
        return mList;
    }
}
