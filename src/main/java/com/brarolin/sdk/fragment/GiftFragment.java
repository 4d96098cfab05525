/*
 * Hosts a gift view built from the activity and this fragment, with no presenter or model.
 * getRootView inflates "fragment_gift" through that view and runs initView and initData, which
 * needs initPresenters to have created mView first.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.view.GiftView;
import com.brarolin.sdk.utils.MResourceUtils;

public class GiftFragment extends BaseFragment {
    private GiftView mView ;

    public static GiftFragment getInstance(){
        return new GiftFragment();
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity(),"fragment_gift"));
        mView.initView();
        mView.initData();
        return rootView;
    }

    @Override
    public boolean loadData(boolean b) {
        return false;
    }

    @Override
    protected void initPresenters() {
        mView = new GiftView(getActivity(),this);
    }

}
