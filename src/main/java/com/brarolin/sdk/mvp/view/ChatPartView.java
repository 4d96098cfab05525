/*
 * Manages a stack of chat fragments in ChatPartFragment's child FragmentManager, all placed in the
 * "container" view. mFragmentList acts as the back stack, with the visible fragment last.
 * mOldFragment tracks the fragment on screen so it can be hidden on the next switch. initData
 * seeds the stack with the ConversationFragment singleton, addChatFragment pushes a fragment or
 * replaces the top one, toPreviousFragment pops back one level, and toConversationFragment resets
 * the stack to the conversation list. A switch hides the previous fragment in the manager rather
 * than removing it.
 */
package com.brarolin.sdk.mvp.view;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.brarolin.sdk.fragment.ChatPartFragment;
import com.brarolin.sdk.fragment.ConversationFragment;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.utils.MResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatPartView extends BaseView {

    private FrameLayout mContainer;
    /**
     * Back stack of shown fragments; the last element is the one on screen.
     */
    private List<BaseFragment> mFragmentList = new ArrayList<>();
    private BaseFragment mOldFragment;
    private ChatPartFragment mFragment;

    public ChatPartView(Context context, ChatPartFragment fragment) {
        super(context);
        mFragment = fragment;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    @Override
    public void initView() {
        mContainer = MResourceUtils.getView(mView, "container");
    }

    @Override
    public void initData() {
        // Running initData again resets the stack to just the conversation list.
        mFragmentList.clear();
        mFragmentList.add(ConversationFragment.getInstance());

        FragmentManager manager = mFragment.getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The singleton may already be attached from an earlier pass, so it is shown rather than
        // added a second time.
        if (mFragmentList.get(0).isAdded()) {
            transaction.show(mFragmentList.get(0)).commit();
        } else {
            transaction.add(MResourceUtils.getViewId(mContext, "container"), mFragmentList.get(0)).commit();
        }
        mOldFragment = mFragmentList.get(0);
    }

    /**
     * 显示下一个chatFragment
     * @param bundle
     * @param fragment
     * @param isDelete
     */
    public void addChatFragment(Bundle bundle, BaseFragment fragment, boolean isDelete) {
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        FragmentManager manager = mFragment.getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (mOldFragment != null && mOldFragment.isAdded()) {
            transaction.hide(mOldFragment).add(MResourceUtils.getViewId(mContext, "container"), fragment).commit();
        }else {
            transaction.add(MResourceUtils.getViewId(mContext, "container"), fragment).commit();
        }
        // With isDelete the top entry is replaced: for [Conversation, A], adding B gives
        // [Conversation, B], so going back from B lands on Conversation. Only the list entry is
        // dropped; A stays hidden in the manager.
        if (isDelete && mFragmentList.size()>0){
            mFragmentList.remove(mFragmentList.size() - 1);
        }
        mFragmentList.add(fragment);
        mOldFragment = fragment;
    }

    public void toPreviousFragment(){
        // Does nothing when only the root remains. For [Conversation, A, B] it hides B, shows A
        // (re-adding it if it is not attached) and leaves [Conversation, A].
        if(mFragmentList.size() > 1){
            FragmentManager manager = mFragment.getChildFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            BaseFragment fragment = mFragmentList.get(mFragmentList.size() - 2);
            if (mOldFragment != null && mOldFragment.isAdded())
                transaction.hide(mOldFragment);
            if(fragment.isAdded()) {
                transaction.show(fragment);
            } else {
                transaction.add(MResourceUtils.getViewId(mContext, "container"), fragment);
            }
            transaction.commit();
            mFragmentList.remove(mFragmentList.size() - 1);
            mOldFragment = fragment;
        }
    }

    public void toConversationFragment(){
        FragmentManager manager = mFragment.getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        ConversationFragment fragment = ConversationFragment.getInstance();
        if (mOldFragment != null && mOldFragment.isAdded()) {
            transaction.hide(mOldFragment).add(MResourceUtils.getViewId(mContext, "container"), fragment).commit();
        }else {
            transaction.add(MResourceUtils.getViewId(mContext, "container"), fragment).commit();
        }
        mFragmentList.clear();
        mFragmentList.add(fragment);
        mOldFragment = fragment;
    }
}
