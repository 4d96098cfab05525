/*
 * Shows the conversation list and routes taps to the right chat screen. initData builds a
 * ConversationPresenter, registers its listener and attaches it to the ConversationLayout before
 * initDefault, then wires item clicks to switchToChat. The search and create buttons push
 * GroupSearchFragment or GroupCreateFragment onto the chat part's fragment stack through
 * FirstFragment.getChatPartFragment(). switchToChat packs the conversation into a Bundle and opens
 * a group chat as a NewChatFragment in that stack, while a one-to-one chat starts
 * TUIC2CChatActivity through TUICore.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.brarolin.sdk.fragment.FirstFragment;
import com.brarolin.sdk.fragment.GroupCreateFragment;
import com.brarolin.sdk.fragment.GroupSearchFragment;
import com.brarolin.sdk.fragment.NewChatFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.tengxunim.otherpart.conversation.bean.ConversationInfo;
import com.brarolin.sdk.utils.tengxunim.otherpart.conversation.presenter.ConversationPresenter;
import com.brarolin.sdk.utils.tengxunim.otherpart.conversation.ui.interfaces.OnItemClickListener;
import com.brarolin.sdk.utils.tengxunim.otherpart.conversation.ui.interfaces.OnItemLongClickListener;
import com.brarolin.sdk.utils.tengxunim.otherpart.conversation.ui.view.ConversationLayout;
import com.brarolin.sdk.utils.tengxunim.otherpart.core.TUICore;

import java.io.Serializable;

/**
 * 会话列表
 */
public class ConversationView extends BaseView {

    private ConversationLayout mConversationLayout;
    private ConversationPresenter mConversationPresenter;
    private FrameLayout mSearchFram ,mCreateFram;

    public ConversationView(Context context) {
        super(context);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    @Override
    public void initView() {
        mConversationLayout = MResourceUtils.getView(mView, "conversation");
        mSearchFram = MResourceUtils.getView(mView ,"search_fram");
        mCreateFram = MResourceUtils.getView(mView ,"create_fram");
        mSearchFram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment is pushed only when CommUtils.isFastClick() returns true.
                if(CommUtils.isFastClick()) {
                    FirstFragment.getChatPartFragment().addChatFragment(null, GroupSearchFragment.getInstance());
                }
            }
        });

        mCreateFram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(CommUtils.isFastClick()) {
                    FirstFragment.getChatPartFragment().addChatFragment(null, GroupCreateFragment.getInstance());
                }
            }
        });

    }

    @Override
    public void initData() {
        // The presenter is created and given its listener before the layout receives it, so
        // initDefault runs with a configured presenter.
        mConversationPresenter = new ConversationPresenter();
        mConversationPresenter.setConversationListener();
        mConversationPresenter.setShowType(0);
        mConversationLayout.setPresenter(mConversationPresenter);
        mConversationLayout.initDefault();

        mConversationLayout.getConversationList().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ConversationInfo info) {
                switchToChat(info);
            }
        });

        mConversationLayout.getConversationList().setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void OnItemLongClick(View view, ConversationInfo data) {

            }
        });
        // Runs after setup so that any click flag still set on the adapter is cleared and its item
        // redrawn.
        restoreConversationItemBackground();
    }

    public void restoreConversationItemBackground() {
        // When the adapter exists and its click flag is set, the flag is cleared and only the item
        // at getCurrentPosition() is redrawn; a null adapter or a cleared flag leaves the list
        // untouched.
        if (mConversationLayout.getConversationList().getAdapter() != null &&
                mConversationLayout.getConversationList().getAdapter().isClick()) {
            mConversationLayout.getConversationList().getAdapter().setClick(false);
            mConversationLayout.getConversationList().getAdapter().notifyItemChanged(
                    mConversationLayout.getConversationList().getAdapter().getCurrentPosition());
        }
    }

    /**
     * 切换到聊天界面
     *
     * @param info 会话信息
     */
    public static void switchToChat(ConversationInfo info) {
        // Keys read by the chat screens: chatType is 2 for a group and 1 otherwise, chatId and
        // chatName come from the conversation, and draft text and time are added only when a draft
        // exists.
        Bundle bundle = new Bundle();
        bundle.putInt("chatType", info.isGroup() ? 2 : 1);
        bundle.putString("chatId", info.getId());
        bundle.putString("chatName", info.getTitle());
        if (info.getDraft() != null) {
            bundle.putString("draftText", info.getDraft().getDraftText());
            bundle.putLong("draftTime", info.getDraft().getDraftTime());
        }
        bundle.putBoolean("isTopChat", info.isTop());
        bundle.putString("faceUrl", info.getIconPath());
        // The group type and the @-mention list are added only for groups; the list is cast to
        // Serializable, so its runtime type must implement it or the cast throws.
        if (info.isGroup()) {
            bundle.putString("groupType", info.getGroupType());
            bundle.putSerializable("atInfoList", (Serializable) info.getGroupAtInfoList());
        }

        // Group chats stay in the chat part's fragment stack, while one-to-one chats start a
        // separate activity by name with the same bundle.
        if (info.isGroup()){
            FirstFragment.getChatPartFragment().addChatFragment(bundle ,NewChatFragment.getInstance());
        }else {
            TUICore.startActivity("TUIC2CChatActivity", bundle);
        }
    }

}
