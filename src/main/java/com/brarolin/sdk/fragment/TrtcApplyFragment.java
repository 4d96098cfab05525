/*
 * Shows a list of InviteBean entries in a TrtcApplyView and passes an ApplyLister through to it.
 * The list and listener are kept in fields, so they can be given before the view exists. The
 * setters forward them at once when mView is set. Otherwise initPresenters applies the listener
 * and getRootView applies the list once the view is built.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.bean.InviteBean;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.view.TrtcApplyView;
import com.brarolin.sdk.utils.MResourceUtils;

import java.util.List;

/**
 * 申请上麦
 */
public class TrtcApplyFragment extends BaseFragment {

    private TrtcApplyView mView;
    private List<InviteBean> mListUse;
    private ApplyLister mApplyLister;

    /**
     * Callback that receives the chosen InviteBean and its position. The fragment only passes it
     * on to the view.
     */
    public interface ApplyLister {
        void callBack(InviteBean mBean, int pos);
    }

    @Override
    protected void initPresenters() {
        mView = new TrtcApplyView(getActivity());
        mView.setLister(mApplyLister);
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = mView.obtainRootView(
                MResourceUtils.getLayoutId(getActivity(), "trtc_apply_fragment")
        );

        // 因为上面的 rootView 已经由 mView 实例化，所以调用 initView() 中 findViewById,就可以拿到控件了
        mView.initView();
        mView.initData();

        // Applies the list stored before the view existed. It is still null if setData was never
        // called.
        mView.setData(mListUse);

        return rootView;
    }

    @Override
    public boolean loadData(boolean isLoadMoreData) {
        return false;
    }

    public void setData(List<InviteBean> mListUse) {
        // Keeps the caller's list by reference without copying it, so later changes the caller
        // makes to it are seen here too.
        this.mListUse = mListUse;
        if (mView != null)
            mView.setData(mListUse);
    }

    public void setLister(ApplyLister listener) {
        this.mApplyLister = listener;
        if (mView != null)
            mView.setLister(listener);
    }
}
