/*
 * Hosts the level description screen by building a LevelDesView, wiring it to a LevelDesPresenter
 * and a LevelDesModel, and then inflating the fragment_level_des layout through that view.
 * initPresenters must run before getRootView, because getRootView dereferences the view that
 * initPresenters creates.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.LevelDesModel;
import com.brarolin.sdk.mvp.presenter.LevelDesPresenter;
import com.brarolin.sdk.mvp.view.LevelDesView;
import com.brarolin.sdk.utils.MResourceUtils;

public class LevelDesFragment extends BaseFragment {

    /**
     * Null until initPresenters assigns it.
     */
    private LevelDesView mView;
    private LevelDesPresenter mPresenter;
    @Override
    protected void initPresenters() {
        mView = new LevelDesView(getActivity());
        mPresenter = new LevelDesPresenter();
        mPresenter.setContext(getActivity());
        mPresenter.setFragment(this);
        // The view is handed its presenter first, and the presenter then receives both the view
        // and a fresh model, so each side holds a reference to the other.
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView , new LevelDesModel());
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
        // The layout id is resolved at runtime from its resource name through MResourceUtils, and
        // the view's init steps run on that root before it is returned.
        View rootview = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity() , "fragment_level_des"));
        mView.initView();
        mView.initData();
        return rootview;
    }

    public static LevelDesFragment getInstance(){
        return new LevelDesFragment();
    }
}
