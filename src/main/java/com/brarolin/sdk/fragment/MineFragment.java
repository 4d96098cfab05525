/*
 * Hosts the "mine" screen by wiring a MineView to a MinePresenter and a MineModel, and then
 * inflating fragment_mine through the view. initPresenters must run before getRootView, because
 * getRootView uses the view that initPresenters creates.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.MineModel;
import com.brarolin.sdk.mvp.presenter.MinePresenter;
import com.brarolin.sdk.mvp.view.MineView;
import com.brarolin.sdk.utils.MResourceUtils;

public class MineFragment extends BaseFragment {

    private MineView mView;
    private MinePresenter mPresenter;
    @Override
    protected void initPresenters() {
        mView = new MineView(getActivity());
        mPresenter = new MinePresenter();
        mPresenter.setContext(getActivity());
        // The presenter keeps a reference to this fragment as well as to the activity.
        mPresenter.setFragment(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView , new MineModel());
    }

    /**
     * Returns false without loading anything.
     */
    @Override
    public boolean loadData(boolean isLoadMore) {
        return false;
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id is resolved by name through MResourceUtils, and the view then runs
        // initView and initData.
        View rootview = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity() , "fragment_mine"));
        mView.initView();
        mView.initData();
        return rootview;
    }

    public static MineFragment getInstance(){
        return new MineFragment();
    }
}
