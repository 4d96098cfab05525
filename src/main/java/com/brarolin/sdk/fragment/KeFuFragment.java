/*
 * Hosts a screen that takes no arguments. initPresenters builds the view and a presenter, gives
 * the presenter the context and this fragment, and links the view, the presenter and a new model.
 * getRootView inflates "fragment_kefu" through that view and runs initView and initData, which
 * requires initPresenters to have run.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.KeFuModel;
import com.brarolin.sdk.mvp.presenter.KeFuPresenter;
import com.brarolin.sdk.mvp.view.KeFuView;
import com.brarolin.sdk.utils.MResourceUtils;

public class KeFuFragment extends BaseFragment {

    private KeFuView mView;
    private KeFuPresenter mPresenter;

    public static KeFuFragment getInstance(){
        return new KeFuFragment();
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity(),"fragment_kefu"));
        mView.initView();
        mView.initData();
        return rootView;
    }

    @Override
    public boolean loadData(boolean b) {
        return false;
    }

    @Override
    protected void initPresenters() {
        mView = new KeFuView(getActivity());
        // The presenter is configured before the view receives it, so both hold each other once
        // setViewAndModel returns.
        mPresenter = new KeFuPresenter();
        mPresenter.setContext(getActivity());
        mPresenter.setFragment(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new KeFuModel());
    }

}
