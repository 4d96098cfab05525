/*
 * Hosts a PointTouchView backed by a PointTouchPresenter and a PointTouchModel, and inflates
 * fragment_point_touch through that view. statusChange and saveSetting are entry points for the
 * host that forward straight to the view. Each guards against a view that does not exist yet, so
 * either may be called at any time without error.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.PointTouchModel;
import com.brarolin.sdk.mvp.presenter.PointTouchPresenter;
import com.brarolin.sdk.mvp.view.PointTouchView;
import com.brarolin.sdk.utils.MResourceUtils;

public class PointTouchFragment extends BaseFragment {
    private PointTouchView mView;
    private PointTouchPresenter mPresenter;

    @Override
    protected void initPresenters() {
        // The view keeps a reference to this fragment as well as to the presenter set below.
        mView = new PointTouchView(getActivity(),this);
        mPresenter = new PointTouchPresenter();
        mPresenter.setContext(getActivity());
        mPresenter.setFragment(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new PointTouchModel());
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
        View mRootView = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity(),
                "fragment_point_touch"));
        mView.initView();
        mView.initData();
        return mRootView;
    }

    public static PointTouchFragment getInstance() {
        return new PointTouchFragment();
    }

    /**
     * Passes the full-width flag through unchanged. Before initPresenters has run, the call is
     * ignored.
     */
    public void statusChange(boolean isFullWidth){
        if (mView != null) {
            mView.statusChange(isFullWidth);
        }
    }

    /**
     * Asks the view to persist its settings. As with statusChange, it does nothing while mView is
     * null.
     */
    public void saveSetting() {
        if (mView != null) {
            mView.saveSetting();
        }
    }

    @Override
    public boolean loadData(boolean visible) {
        return false;
    }
}
