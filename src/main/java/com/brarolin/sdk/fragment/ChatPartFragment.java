/*
 * Hosts the chat area. ChatPartView receives this fragment in its constructor, and the public
 * methods here only forward navigation requests to it. Each of those methods does nothing until
 * initPresenters has created mView, so calls made earlier are dropped rather than queued.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.view.ChatPartView;
import com.brarolin.sdk.utils.MResourceUtils;

/**
 * 沙盒在线聊天
 */
public class ChatPartFragment extends BaseFragment {
    
    private ChatPartView mView ;

    @Override
    protected void initPresenters() {
        // Passing this fragment lets the view reach back to its host.
        mView = new ChatPartView(getActivity(), this) ;
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity(),"fragment_chat_part")) ;
        mView.initView();
        mView.initData();
        return rootView;
    }

    @Override
    public boolean loadData(boolean isFirst) {
        return false;
    }

    public static ChatPartFragment getInstance() {
        ChatPartFragment fragment = new ChatPartFragment() ;
        return fragment ;
    }

    /**
     * Passes false to the view. addFragmentAndFinish passes true, which is the only difference
     * between the two methods.
     */
    public void addChatFragment(Bundle bundle, BaseFragment fragment) {
        if (mView != null) {
            mView.addChatFragment(bundle, fragment, false);
        }
    }

    public void addFragmentAndFinish(Bundle bundle, BaseFragment fragment) {
        if (mView != null) {
            mView.addChatFragment(bundle, fragment, true);
        }
    }

    public void toPreviousFragment() {
        if (mView != null) {
            mView.toPreviousFragment();
        }
    }

    public void toConversationFragment() {
        if (mView != null) {
            mView.toConversationFragment();
        }
    }
}
