/*
 * Hosts the more-games screen by wiring a MoreGameView to a MoreGamePresenter and a MoreGameModel,
 * and then inflating fragment_more_game through the view. initPresenters must run before
 * getRootView, because getRootView uses the view that initPresenters creates.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.MoreGameModel;
import com.brarolin.sdk.mvp.presenter.MoreGamePresenter;
import com.brarolin.sdk.mvp.view.MoreGameView;
import com.brarolin.sdk.utils.MResourceUtils;

public class MoreGameFragment extends BaseFragment {

    private MoreGameView mView;
    private MoreGamePresenter mPresenter;

    @Override
    protected void initPresenters() {
        mView = new MoreGameView(getActivity());
        mPresenter = new MoreGamePresenter();
        mPresenter.setContext(getActivity());
        // The presenter holds this fragment as well as the activity context.
        mPresenter.setFragment(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView , new MoreGameModel());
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
        // The layout id is resolved at runtime from its resource name, and then the view is
        // initialised.
        View rootview = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity() , "fragment_more_game"));
        mView.initView();
        mView.initData();
        return rootview;
    }

    public static MoreGameFragment getInstance(){
        return new MoreGameFragment();
    }
}
