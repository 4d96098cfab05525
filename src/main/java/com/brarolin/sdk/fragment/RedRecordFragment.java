/*
 * Hosts the red record screen for one group and packet id, taken from the FloatBean's LingRedBean
 * in getInstance. initPresenters passes the ids to a RedRecordView linked to a RedRecordPresenter
 * and a RedRecordModel, and the activity_red_record layout is inflated through the view. A static
 * field remembers the last instance getInstance built, and getNowFragment returns it.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.LingRedBean;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.RedRecordModel;
import com.brarolin.sdk.mvp.presenter.RedRecordPresenter;
import com.brarolin.sdk.mvp.view.RedRecordView;
import com.brarolin.sdk.utils.MResourceUtils;

public class RedRecordFragment extends BaseFragment {
    private RedRecordView mView;
    private RedRecordPresenter mPresenter;

    /**
     * Overwritten by every getInstance call, so it holds the most recently created instance, not
     * necessarily the one on screen. It stays null until getInstance first runs.
     */
    private static RedRecordFragment mFragment;

    @Override
    protected void initPresenters() {
        Bundle bundle = getArguments();
        // The "" defaults apply only when there is no bundle. If a bundle exists, the values
        // stored by getInstance are used, even when they are null.
        String groupId = "";
        String packets_id = "";
        if (bundle != null) {
            groupId = bundle.getString("GroupId");
            packets_id = bundle.getString("packets_id");
        }
        mView = new RedRecordView(getActivity(),groupId,packets_id);
        mPresenter = new RedRecordPresenter();
        mPresenter.setContext(getActivity());
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView,new RedRecordModel());
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity(), "activity_red_record"));
        mView.initView();
        mView.initData();
        return mRootView;
    }

    @Override
    public boolean loadData(boolean visible) {
        return false;
    }

    public static RedRecordFragment getInstance(FloatBean bean) {
        mFragment = new RedRecordFragment();
        // Arguments are attached only when a LingRedBean is present. Otherwise the new instance
        // still replaces mFragment, but it has no bundle, so initPresenters falls back to empty
        // ids.
        if (bean != null && bean.getLingRedBean() != null) {
            LingRedBean mBean = bean.getLingRedBean();
            Bundle bundle = new Bundle();
            bundle.putString("GroupId",mBean.getGroupId());
            bundle.putString("packets_id",mBean.getPackets_id());
            mFragment.setArguments(bundle);
        }
        return mFragment;
    }

    /**
     * Returns whatever getInstance last stored, or null if it has never been called.
     */
    public static RedRecordFragment getNowFragment() {
        return mFragment;
    }
}
