/*
 * Hosts the line-point screen by pairing a LinePointView with a LinePointPresenter and a
 * LinePointModel, and then inflating fragment_line_point through that view. getInstance records
 * each new instance in a public static field, which getNowInstance returns. The fragment forwards
 * its pause, resume and destroy callbacks to the view, so the view can track the fragment
 * lifecycle.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.LinePointModel;
import com.brarolin.sdk.mvp.presenter.LinePointPresenter;
import com.brarolin.sdk.mvp.view.LinePointView;
import com.brarolin.sdk.utils.MResourceUtils;

public class LinePointFragment extends BaseFragment {

    private LinePointView mView;
    private LinePointPresenter mPresenter;
    /**
     * Public and static: the last instance from getInstance, or null before the first call.
     */
    public static LinePointFragment mLinePointFragment;
    @Override
    protected void initPresenters() {
        mView = new LinePointView(getActivity());
        mPresenter = new LinePointPresenter();
        mPresenter.setContext(getActivity());
        mPresenter.setFragment(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView , new LinePointModel());
    }

    @Override
    public boolean loadData(boolean isLoadMore) {
        return false;
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id is resolved by name through MResourceUtils before the view is initialised.
        View rootview = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity() , "fragment_line_point"));
        mView.initView();
        mView.initData();
        return rootview;
    }

    public static LinePointFragment getInstance(){
        // Each call replaces the previous instance that getNowInstance reports.
        mLinePointFragment = new LinePointFragment();
        return mLinePointFragment;
    }

    public static LinePointFragment getNowInstance(){
        return mLinePointFragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers a callback that arrives before initPresenters has created the
        // view.
        if (mView != null) mView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mView != null) mView.onResume();
    }

    @Override
    public void onDestroy() {
        // The super call comes first, and then the view is told to tear down.
        super.onDestroy();
        if (mView != null) mView.onDestroy();
    }
}
