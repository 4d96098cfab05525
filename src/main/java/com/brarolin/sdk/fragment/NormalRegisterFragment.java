/*
 * Hosts the normal registration screen by wiring a NormalRegisterView to a NormalRegisterPresenter
 * and a NormalRegisterModel, and then inflating fragment_normal_register through the view.
 * initPresenters must run before getRootView, because getRootView dereferences the view that
 * initPresenters creates.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.NormalRegisterModel;
import com.brarolin.sdk.mvp.presenter.NormalRegisterPresenter;
import com.brarolin.sdk.mvp.view.NormalRegisterView;
import com.brarolin.sdk.utils.MResourceUtils;

public class NormalRegisterFragment extends BaseFragment {

    private NormalRegisterView mView;
    private NormalRegisterPresenter mPresenter;

    @Override
    protected void initPresenters() {
        mView = new NormalRegisterView(getActivity());
        mPresenter = new NormalRegisterPresenter();
        mPresenter.setContext(getActivity());
        // The presenter keeps this fragment along with the activity context.
        mPresenter.setFragment(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView , new NormalRegisterModel());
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
        // The layout id is looked up by resource name, and initView runs before initData on the
        // new root.
        View rootview = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity() , "fragment_normal_register"));
        mView.initView();
        mView.initData();
        return rootview;
    }

    /**
     * Returns a new instance with no arguments.
     */
    public static NormalRegisterFragment getInstance(){
        return new NormalRegisterFragment();
    }
}
