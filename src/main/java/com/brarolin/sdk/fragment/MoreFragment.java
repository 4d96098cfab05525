/*
 * Shows the "more" screen using only a MoreView, with no presenter or model, and inflates
 * fragment_more through that view.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.view.MoreView;
import com.brarolin.sdk.utils.MResourceUtils;

public class MoreFragment extends BaseFragment {

    private MoreView mView;
    @Override
    protected void initPresenters() {
        // Only the view is created here; it receives no presenter.
        mView = new MoreView(getActivity());
    }

    @Override
    public boolean loadData(boolean isLoadMore) {
        return false;
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This dereferences the view from initPresenters, so that method must have run first.
        View rootview = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity() , "fragment_more"));
        mView.initView();
        mView.initData();
        return rootview;
    }

    public static MoreFragment getInstance(){
        return new MoreFragment();
    }
}
