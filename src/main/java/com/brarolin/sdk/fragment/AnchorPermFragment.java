/*
 * Shows the anchor permission panel through an AnchorPermView, with no presenter. A listener and a
 * mute flag can be set at any time. While the view does not exist they are only stored, and
 * initPresenters and getRootView pass them on once the view is built. After that, the setters
 * forward them directly.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.view.AnchorPermView;
import com.brarolin.sdk.utils.MResourceUtils;

/**
 * 主播权限管理
 */
public class AnchorPermFragment extends BaseFragment {


    /**
     * Kept here so that a listener set before the view exists still reaches it in initPresenters.
     */
    private AnchorPermLister mAnchorPermLister;
    /**
     * False until setMute is called; getRootView applies it to the view after initView and
     * initData.
     */
    private boolean mIsMute ;
    private AnchorPermView mView ;

    @Override
    protected void initPresenters() {
        mView = new AnchorPermView(getActivity());
        mView.setLister(mAnchorPermLister);
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity(), "trtc_anchor_perm"));
        mView.initView();
        mView.initData();
        mView.setMute(mIsMute);
        return rootView;
    }

    @Override
    public boolean loadData(boolean isFirst) {
        return false;
    }

    public void setLister(AnchorPermLister anchorPermLister) {
        mAnchorPermLister = anchorPermLister ;
        // mView is null before initPresenters; the stored field covers that case.
        if (mView != null) {
            mView.setLister(mAnchorPermLister);
        }
    }

    public void setMute(boolean mute) {
        mIsMute = mute ;
        if (mView != null) {
            mView.setMute(mIsMute);
        }
    }

    public interface AnchorPermLister {
        void partClick(int type) ;
        void cancle() ;
    }
}
