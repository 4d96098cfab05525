/*
 * Shows a screen whose view, presenter and model are linked in initPresenters; in getRootView the
 * view inflates "fragment_yhq_ling". Its data is loaded lazily: LazyFragment calls loadData once
 * the fragment is both visible and has a view.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.YhqLingModel;
import com.brarolin.sdk.mvp.presenter.YhqLingPresenter;
import com.brarolin.sdk.mvp.view.YhqLingView;
import com.brarolin.sdk.utils.MResourceUtils;

public class YhqLingFragment extends BaseFragment {

    private YhqLingView mView;
    private YhqLingPresenter mPresenter;

    @Override
    protected void initPresenters() {
        mView = new YhqLingView(getActivity());
        mPresenter = new YhqLingPresenter();
        mPresenter.setContext(getActivity());
        mPresenter.setFragment(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new YhqLingModel());
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity(),
                "fragment_yhq_ling"));
        mView.initView();
        mView.initData();
        return v;
    }

    @Override
    public boolean loadData(boolean isRefresh) {
        // LazyFragment only passes false, so the first qualifying call runs mView.load().
        // Returning true sets isLoadData, so the load is not repeated until onDestroyView clears
        // it.
        if (!isRefresh){
            mView.load();
        }
        return true;
    }


    public static YhqLingFragment getInstance() {
        return new YhqLingFragment();
    }
}
