/*
 * Hosts a search screen with no input. initPresenters creates the view, gives a new presenter the
 * context and this fragment, and links the view, the presenter and a new model. getRootView
 * inflates "fragment_group_search" through that view and runs initView and initData, which needs
 * mView to exist.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.GroupSearchModel;
import com.brarolin.sdk.mvp.presenter.GroupSearchPresenter;
import com.brarolin.sdk.mvp.view.GroupSearchView;
import com.brarolin.sdk.utils.MResourceUtils;

public class GroupSearchFragment extends BaseFragment {

    private GroupSearchView mView;
    private GroupSearchPresenter mPresenter;

    public static GroupSearchFragment getInstance(){
        return new GroupSearchFragment();
    }
    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity(),"fragment_group_search"));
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
        mView = new GroupSearchView(getActivity());
        // The presenter is configured before the view receives it, so both hold each other once
        // setViewAndModel returns.
        mPresenter = new GroupSearchPresenter();
        mPresenter.setContext(getActivity());
        mPresenter.setFragment(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView,new GroupSearchModel());
    }


}
