/*
 * Hosts the request-handling screen. initPresenters creates an ApplyManagerView and an
 * ApplyManagerPresenter, gives the presenter the activity and this fragment, and links both with
 * an ApplyManagerModel. getRootView then has the view inflate its layout and run initView and
 * initData, so it depends on initPresenters running first.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.ApplyManagerModel;
import com.brarolin.sdk.mvp.presenter.ApplyManagerPresenter;
import com.brarolin.sdk.mvp.view.ApplyManagerView;
import com.brarolin.sdk.utils.MResourceUtils;

/**
 * 申请处理
 */
public class ApplyManagerFragment extends BaseFragment{

    private ApplyManagerView mView ;
    private ApplyManagerPresenter mPresenter ;

    @Override
    protected void initPresenters() {

        mView = new ApplyManagerView(getActivity()) ;
        mPresenter = new ApplyManagerPresenter() ;
        mPresenter.setContext(getActivity());
        mPresenter.setFragment(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new ApplyManagerModel());
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is found by resource name and inflated by the view; the inflater and
        // container go unused.
        View rootView = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity(),"fragment_apply_manager")) ;
        mView.initView();
        mView.initData();
        return rootView;
    }

    @Override
    public boolean loadData(boolean isFirst) {
        // Loads nothing; setup happens in initData.
        return false;
    }

    public static ApplyManagerFragment getInstance() {
        ApplyManagerFragment fragment = new ApplyManagerFragment() ;
        return fragment ;
    }
}
