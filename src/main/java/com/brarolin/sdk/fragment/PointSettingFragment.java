/*
 * Hosts a PointSettingView with no presenter or model. The view is created in initPresenters with
 * the activity and this fragment, and fragment_point_setting is inflated through it in
 * getRootView. refreshBtnStatus lets outside code ask the view to reload its state.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.view.PointSettingView;
import com.brarolin.sdk.utils.MResourceUtils;

public class PointSettingFragment extends BaseFragment {
    private PointSettingView mView;

    @Override
    protected void initPresenters() {
        mView = new PointSettingView(getActivity(),this);
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {

        View mRootView = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity(),
                "fragment_point_setting"));
        mView.initView();
        mView.initData();

        return mRootView;
    }



    /**
     * Delegates to the view's refreshData. If the view has not been created yet, the call is
     * skipped without error.
     */
    public void refreshBtnStatus() {
        if (mView != null) {
            mView.refreshData();
        }
    }

    @Override
    public boolean loadData(boolean visible) {
        return false;
    }

    /**
     * Declared to return BaseFragment, so a caller must cast to reach refreshBtnStatus.
     */
    public static BaseFragment getInstance(){
        return new PointSettingFragment();
    }
}
