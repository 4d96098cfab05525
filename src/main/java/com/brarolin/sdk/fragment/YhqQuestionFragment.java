/*
 * Shows a static screen built from a single view with no presenter or model. initPresenters
 * creates the view in BaseFragment.onCreate, and getRootView inflates "fragment_yhq_question"
 * through it and runs its init steps.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.view.YhqQuestionView;
import com.brarolin.sdk.utils.MResourceUtils;

public class YhqQuestionFragment extends BaseFragment {

    private YhqQuestionView mView;

    @Override
    protected void initPresenters() {

        mView = new YhqQuestionView(getActivity());

    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity(),
                "fragment_yhq_question"));
        mView.initView();
        mView.initData();
        return v;
    }

    public static BaseFragment getInstance() {
        return new YhqQuestionFragment();
    }

    @Override
    public boolean loadData(boolean isRefresh) {
        // False means LazyFragment never records a load, which has no effect since nothing is
        // fetched.
        return false;
    }
}
