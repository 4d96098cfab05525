/*
 * Hosts a PointRoundView with no presenter or model. initPresenters only creates the view, passing
 * it the activity and this fragment, and getRootView inflates fragment_point_round through it and
 * then runs initView and initData. The fragment takes no arguments, so getInstance is a plain
 * constructor call.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.view.PointRoundView;
import com.brarolin.sdk.utils.MResourceUtils;

public class PointRoundFragment extends BaseFragment {
    private PointRoundView mView;

    @Override
    protected void initPresenters() {
        // The fragment reference lets the view reach its host, since no presenter sits between
        // them.
        mView = new PointRoundView(getActivity(),this);
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {

        View mRootView = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity(),
                "fragment_point_round"));
        mView.initView();
        mView.initData();

        return mRootView;
    }

    public static PointRoundFragment getInstance() {
        return new PointRoundFragment();
    }

    @Override
    public boolean loadData(boolean visible) {
        return false;
    }

}
