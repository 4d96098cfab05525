/*
 * Hosts the line-back screen by pairing a LineBackView with a LineBackPresenter and a
 * LineBackModel, and then inflating fragment_line_back through that view. initPresenters must run
 * before getRootView, because getRootView uses the view that initPresenters creates.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.LineBackModel;
import com.brarolin.sdk.mvp.presenter.LineBackPresenter;
import com.brarolin.sdk.mvp.view.LineBackView;
import com.brarolin.sdk.utils.MResourceUtils;

public class LineBackFragment extends BaseFragment {

    private LineBackView mView;
    private LineBackPresenter mPresenter;

    @Override
    protected void initPresenters() {
        // The activity is the view's context, and the presenter receives the same activity plus
        // this fragment.
        mView = new LineBackView(getActivity());
        mPresenter = new LineBackPresenter();
        mPresenter.setContext(getActivity());
        mPresenter.setFragment(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView , new LineBackModel());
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
        // The layout id is looked up by resource name, and initView and initData then run on the
        // obtained root.
        View rootview = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity() , "fragment_line_back"));
        mView.initView();
        mView.initData();
        return rootview;
    }

    /**
     * Returns a new instance with no arguments.
     */
    public static LineBackFragment getInstance(){
        return new LineBackFragment();
    }
}
