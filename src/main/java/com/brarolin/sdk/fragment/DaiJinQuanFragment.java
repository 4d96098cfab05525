/*
 * Hosts the voucher screen. initPresenters links a DaiJinQuanView, a DaiJinQuanPresenter and a
 * DaiJinQuanModel, and getRootView inflates the layout through the view and runs initView and
 * initData. Unlike the other fragments, loadData can trigger a reload through the view after the
 * first call.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.DaiJinQuanModel;
import com.brarolin.sdk.mvp.presenter.DaiJinQuanPresenter;
import com.brarolin.sdk.mvp.view.DaiJinQuanView;
import com.brarolin.sdk.utils.MResourceUtils;

/**
 * 代金券
 */
public class DaiJinQuanFragment extends BaseFragment {

    private DaiJinQuanView mView ;
    private DaiJinQuanPresenter mPresenter ;

    @Override
    protected void initPresenters() {
        mView = new DaiJinQuanView(getActivity()) ;
        mPresenter = new DaiJinQuanPresenter() ;
        mPresenter.setContext(getActivity());
        mPresenter.setFragment(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new DaiJinQuanModel());
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is found by resource name and inflated by the view, so the inflater and
        // container are ignored.
        View rootView = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity(),"fragment_danjinquan")) ;
        mView.initView();
        mView.initData();
        return rootView;
    }

    @Override
    public boolean loadData(boolean isFirst) {
        // On the first call nothing is loaded, so setup is left to initData in getRootView. Later
        // calls refresh through mView.loadData, which needs initPresenters to have run.
        if (!isFirst) {
            mView.loadData();
        }
        // Returns true in both branches, whereas the other fragments return false.
        return true;
    }

    public static DaiJinQuanFragment getInstance() {
        DaiJinQuanFragment fragment = new DaiJinQuanFragment() ;
        return fragment ;
    }
}
