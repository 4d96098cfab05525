/*
 * Hosts the account login screen. initPresenters builds an AccountLoginView and an
 * AccountLoginPresenter, links them both ways and gives the presenter an AccountLoginModel.
 * getRootView then has the view inflate its layout and run initView and initData. getRootView
 * reads mView, so it relies on initPresenters having run first.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.AccountLoginModel;
import com.brarolin.sdk.mvp.presenter.AccountLoginPresenter;
import com.brarolin.sdk.mvp.view.AccountLoginView;
import com.brarolin.sdk.utils.MResourceUtils;

/**
 * 账号登录Fragment
 */
public class AccountLoginFragment extends BaseFragment {

    private AccountLoginView mView ;
    private AccountLoginPresenter mPresenter ;

    @Override
    protected void initPresenters() {
        mView = new AccountLoginView(getActivity()) ;
        mPresenter = new AccountLoginPresenter() ;
        // The presenter receives the activity and this fragment before the view and model are
        // attached.
        mPresenter.setContext(getActivity());
        mPresenter.setFragment(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new AccountLoginModel());
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view inflates the layout it finds by resource name, so the inflater and container
        // passed in go unused.
        View rootView = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity(),"fragment_account_login")) ;
        mView.initView();
        mView.initData();
        return rootView;
    }

    @Override
    public boolean loadData(boolean isFirst) {
        // Loads nothing here; the initData call in getRootView is the only data setup.
        return false;
    }

    public static AccountLoginFragment getInstance() {
        AccountLoginFragment fragment = new AccountLoginFragment() ;
        return fragment ;
    }
}
