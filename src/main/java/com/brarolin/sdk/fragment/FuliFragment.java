/*
 * Shows a view with a selectable current position that may be chosen before or after the view
 * exists. setCurrent stores the index and forwards it once the view is built. getRootView
 * reapplies the stored index after initView and initData, so a value set early is not lost. No
 * presenter or model is wired here.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.view.FuliView;
import com.brarolin.sdk.utils.MResourceUtils;

public class FuliFragment extends BaseFragment {
    private FuliView mView;
    /**
     * Last index passed to setCurrent, 0 until that is called.
     */
    private int mPosition = 0;

    public static FuliFragment getInstance(){
        return new FuliFragment();
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity(),"fragment_fuli"));
        mView.initView();
        mView.initData();
        mView.setCurrent(mPosition);
        return rootView;
    }

    @Override
    public boolean loadData(boolean b) {
        return false;
    }

    @Override
    protected void initPresenters() {
        mView = new FuliView(getActivity(),this);

    }

    /**
     * Before initPresenters, only mPosition changes; getRootView later applies it.
     */
    public void setCurrent(int i){
        mPosition = i;
        if (mView != null ) mView.setCurrent(i);
    }
}
