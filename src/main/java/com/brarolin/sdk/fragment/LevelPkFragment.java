/*
 * Shows the level PK screen for one user, whose id comes from the fragment arguments and is passed
 * into a LevelPkView. The view is wired to a LevelPkPresenter and a LevelPkModel, and getRootView
 * inflates fragment_level_pk through it. initPresenters must run before getRootView, which uses
 * the view that initPresenters creates.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.LevelPkModel;
import com.brarolin.sdk.mvp.presenter.LevelPkPresenter;
import com.brarolin.sdk.mvp.view.LevelPkView;
import com.brarolin.sdk.utils.MResourceUtils;

public class LevelPkFragment extends BaseFragment {

    private LevelPkView mView;
    private LevelPkPresenter mPresenter;
    @Override
    protected void initPresenters() {
        // Precondition: arguments must be set and carry the user id under "userId", because
        // getArguments() is dereferenced without a null check.
        String userId = getArguments().getString("userId");
        mView = new LevelPkView(getActivity() , userId);
        mPresenter = new LevelPkPresenter();
        mPresenter.setContext(getActivity());
        mPresenter.setFragment(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView , new LevelPkModel());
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
        // The layout id is resolved by name through MResourceUtils, and the view's init steps run
        // before the root is returned.
        View rootview = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity() , "fragment_level_pk"));
        mView.initView();
        mView.initData();
        return rootview;
    }

    public static LevelPkFragment getInstance(){
        return new LevelPkFragment();
    }
}
