/*
 * Hosts the phone-number change screen. initPresenters creates a ChangePhoneView and a
 * ChangePhonePresenter, gives the presenter the activity and this fragment, and links both with a
 * ChangePhoneModel. getRootView then has the view inflate its layout and run initView and
 * initData, so it needs initPresenters to have run.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.ChangePhoneModel;
import com.brarolin.sdk.mvp.presenter.ChangePhonePresenter;
import com.brarolin.sdk.mvp.view.ChangePhoneView;
import com.brarolin.sdk.utils.MResourceUtils;

/**
 * 手机号修改
 */
public class ChangePhoneFragment extends BaseFragment {


    private ChangePhonePresenter mPresenter ;
    private ChangePhoneView mView ;

    @Override
    protected void initPresenters() {
        mView = new ChangePhoneView(getActivity()) ;
        mPresenter = new ChangePhonePresenter() ;
        mPresenter.setContext(getActivity());
        mPresenter.setFragment(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView,new ChangePhoneModel());
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view inflates the layout it finds by resource name; the inflater and container go
        // unused.
        View rootView = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity(),"fragment_change_phone")) ;
        mView.initView();
        mView.initData();
        return rootView;
    }

    @Override
    public boolean loadData(boolean isFirst) {
        // Loads nothing; initData in getRootView does the setup.
        return false;
    }

    public static ChangePhoneFragment getInstance() {
        ChangePhoneFragment fragment = new ChangePhoneFragment() ;
        return fragment ;
    }
}
