/*
 * Shows the user's conversation list through a ConversationView, with no presenter or model.
 * initPresenters creates the view, and getRootView has it inflate its layout and run initView and
 * initData. getRootView therefore needs initPresenters to have run first.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.view.ConversationView;
import com.brarolin.sdk.utils.MResourceUtils;

/**
 * 用户会话列表
 */
public class ConversationFragment extends BaseFragment {


    private ConversationView mView ;

    @Override
    protected void initPresenters() {
        mView = new ConversationView(getActivity());
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is found by resource name; the inflater and container go unused.
        View rootView = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity(),"fragment_conversation")) ;
        mView.initView();
        mView.initData();
        return rootView;
    }

    @Override
    public boolean loadData(boolean isFirst) {
        return false;
    }

    public static ConversationFragment getInstance() {
        ConversationFragment fragment = new ConversationFragment() ;
        return fragment ;
    }
}
