/*
 * Shows a TrtcAudienceView with a content string and an OperaLister that offers sure and cancle
 * callbacks. setData and setLister store their values and forward them only once mView exists.
 * initPresenters applies the stored listener, and getRootView applies the stored text after the
 * layout is inflated and initialised.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.view.TrtcAudienceView;
import com.brarolin.sdk.utils.MResourceUtils;

public class TrtcAudienceOpeFragment extends BaseFragment {

    private TrtcAudienceView mView;
    private String mContentStr;
    private OperaLister mOperaLister;

    public interface OperaLister {
        void sure();
        void cancle();
    }

    @Override
    protected void initPresenters() {
        mView = new TrtcAudienceView(getActivity());
        // The listener stored by an earlier setLister call is applied here. It is null if
        // setLister was not called first.
        mView.setLister(mOperaLister);
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = mView.obtainRootView(
                MResourceUtils.getLayoutId(getActivity(), "trtc_audience_operate")
        );

        // 因为上面的 rootView 已经由 mView 实例化，所以调用 initView() 中 findViewById,就可以拿到控件了
        mView.initView();
        mView.initData();

        // Applies the text stored before the view existed. It is null when setData was not called
        // beforehand.
        mView.setData(mContentStr);
        return rootView;
    }

    @Override
    public boolean loadData(boolean isLoadMoreData) {
        return false;
    }

    public void setData(String s) {
        // Stored first so that the value survives if the view has not been created yet.
        mContentStr = s;
        if (mView != null)
            mView.setData(s);
    }

    public void setLister(OperaLister mLister) {
        mOperaLister = mLister;
        if (mView != null)
            mView.setLister(mLister);
    }
}
