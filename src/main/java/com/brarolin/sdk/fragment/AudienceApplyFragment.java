/*
 * Shows the audience request panel through an AudienceApplyView, without a presenter. setLister
 * stores an ApplyLister and forwards it if the view already exists. initPresenters passes the
 * stored listener to each new view, so the listener can be set before or after creation.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.view.AudienceApplyView;
import com.brarolin.sdk.utils.MResourceUtils;

/**
 * 观众上麦申请
 */
public class AudienceApplyFragment extends BaseFragment {

    private ApplyLister mApplyLister ;
    private AudienceApplyView mView ;

    @Override
    protected void initPresenters() {
        mView = new AudienceApplyView(getActivity());
        // Hands over the stored listener, which is null if setLister has not been called yet.
        mView.setLister(mApplyLister) ;
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity(), "trtc_audience_apply"));
        mView.initView();
        mView.initData();
        return rootView;
    }

    @Override
    public boolean loadData(boolean isFirst) {
        return false;
    }

    public void setLister(ApplyLister applyLister) {
        mApplyLister = applyLister ;
        if (mView != null) {
            mView.setLister(mApplyLister) ;
        }
    }

    public interface ApplyLister {
        void applyYes() ;
        void applyNo() ;
    }
}
