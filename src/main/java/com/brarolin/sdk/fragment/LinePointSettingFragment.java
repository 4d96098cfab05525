/*
 * Hosts the line-point settings screen. It builds a LinePointSettingView wired to a
 * LinePointSettingPresenter and a LinePointSettingModel, and inflates fragment_line_point_setting
 * through that view. The factory is declared to return BaseFragment, so callers get the base type,
 * and initPresenters must run before getRootView.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.LinePointSettingModel;
import com.brarolin.sdk.mvp.presenter.LinePointSettingPresenter;
import com.brarolin.sdk.mvp.view.LinePointSettingView;
import com.brarolin.sdk.utils.MResourceUtils;

public class LinePointSettingFragment extends BaseFragment {

    /**
     * Returns a fresh instance with no arguments, typed as BaseFragment.
     */
    public static BaseFragment getInstance() {
        return new LinePointSettingFragment();
    }

    private LinePointSettingView mView;
    private LinePointSettingPresenter mPresenter;

    @Override
    protected void initPresenters() {
        mView = new LinePointSettingView(getActivity());
        mPresenter = new LinePointSettingPresenter();
        // The presenter gets the activity context and this fragment before it is attached to the
        // view and model.
        mPresenter.setContext(getActivity());
        mPresenter.setFragment(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView , new LinePointSettingModel());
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
        // The layout id is found by resource name, and the view's init steps then run on the new
        // root.
        View rootview = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity() , "fragment_line_point_setting"));
        mView.initView();
        mView.initData();
        return rootview;
    }
}
