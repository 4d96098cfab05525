/*
 * Shows the notice-publishing screen through a CreateNoticeView, with no presenter or model.
 * initPresenters creates the view, and getRootView has it inflate its layout and run initView and
 * initData. getRootView therefore depends on initPresenters having run first.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.view.CreateNoticeView;
import com.brarolin.sdk.utils.MResourceUtils;

/**
 * 发布公告
 */
public class CreateNoticeFragment extends BaseFragment {

    private CreateNoticeView mView ;

    @Override
    protected void initPresenters() {
        mView = new CreateNoticeView(getActivity()) ;
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is found by resource name; the inflater and container go unused.
        View rootView = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity(),"fragment_create_notice")) ;
        mView.initView();
        mView.initData();
        return rootView;
    }

    @Override
    public boolean loadData(boolean isFirst) {
        return false;
    }

    public static CreateNoticeFragment getInstance() {
        CreateNoticeFragment fragment = new CreateNoticeFragment() ;
        return fragment ;
    }
}
