/*
 * Hosts the record screen by wiring a RecordView, a RecordPresenter and a RecordModel, then
 * inflating fragment_line_record through the view. The fragment has no arguments, so getInstance
 * just constructs it. getRootView relies on initPresenters having created mView first.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.RecordModel;
import com.brarolin.sdk.mvp.presenter.RecordPresenter;
import com.brarolin.sdk.mvp.view.RecordView;
import com.brarolin.sdk.utils.MResourceUtils;

public class RecordFragment extends BaseFragment {

    private RecordView mView;
    private RecordPresenter mPresenter;

    /**
     * Declared to return BaseFragment, so callers see only the base type unless they cast.
     */
    public static BaseFragment getInstance(){
        return new RecordFragment();
    }

    @Override
    protected void initPresenters() {
        mView = new RecordView(getActivity());
        mPresenter = new RecordPresenter();
        mPresenter.setContext(getActivity());
        mPresenter.setFragment(this);
        mView.setPresenter(mPresenter);
        // The presenter gets the view and a new model only after the view already holds the
        // presenter, so both directions are linked before getRootView runs.
        mPresenter.setViewAndModel(mView,new RecordModel());
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity(), "fragment_line_record"));
        mView.initView();
        mView.initData();
        return mRootView;
    }

    @Override
    public boolean loadData(boolean visibleToUser) {
        return false;
    }
}
