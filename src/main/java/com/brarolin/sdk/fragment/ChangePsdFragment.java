/*
 * Hosts the password change screen. initPresenters creates a ChangePsdView and a
 * ChangePsdPresenter, gives the presenter the activity and this fragment, and links both with a
 * ChangePsdModel. getRootView then has the view inflate its layout and run initView and initData,
 * which relies on initPresenters having built mView.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.ChangePsdModel;
import com.brarolin.sdk.mvp.presenter.ChangePsdPresenter;
import com.brarolin.sdk.mvp.view.ChangePsdView;
import com.brarolin.sdk.utils.MResourceUtils;

/**
 * 密码修改
 */
public class ChangePsdFragment extends BaseFragment {

    private ChangePsdView mView ;
    private ChangePsdPresenter mPresenter ;

    @Override
    protected void initPresenters() {
        mView = new ChangePsdView(getActivity()) ;
        mPresenter = new ChangePsdPresenter() ;
        mPresenter.setContext(getActivity());
        mPresenter.setFragment(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new ChangePsdModel());
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is looked up by resource name and inflated by the view, so the inflater and
        // container are ignored.
        View rootView = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity(),"fragment_change_psd")) ;
        mView.initView();
        mView.initData();
        return rootView;
    }

    @Override
    public boolean loadData(boolean isFirst) {
        // Loads nothing; setup is done by initData.
        return false;
    }

    public static ChangePsdFragment getInstance() {
        ChangePsdFragment fragment = new ChangePsdFragment() ;
        return fragment ;
    }
}
