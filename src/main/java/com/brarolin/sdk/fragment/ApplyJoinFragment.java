/*
 * Hosts the join-request screen for one group. getInstance stores the groupId in the arguments
 * Bundle, and initPresenters reads it back and hands it to the ApplyJoinView. The view, an
 * ApplyJoinPresenter and an ApplyJoinModel are then linked, with the presenter holding the
 * activity and this fragment. getRootView inflates the layout through the view and runs initView
 * and initData.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.ApplyJoinModel;
import com.brarolin.sdk.mvp.presenter.ApplyJoinPresenter;
import com.brarolin.sdk.mvp.view.ApplyJoinView;
import com.brarolin.sdk.utils.MResourceUtils;

/**
 * 申请加入沙盒
 */
public class ApplyJoinFragment extends BaseFragment {


    private ApplyJoinView mView ;
    private ApplyJoinPresenter mPresenter ;

    @Override
    protected void initPresenters() {
        // Only getInstance sets arguments, so a fragment made with the plain constructor has none
        // here. Keeping groupId in the Bundle lets it survive when the system recreates the
        // fragment.
        String groupId = getArguments().getString("groupId");
        mView = new ApplyJoinView(getActivity(), groupId);
        mPresenter = new ApplyJoinPresenter() ;
        mPresenter.setContext(getActivity());
        mPresenter.setFragment(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new ApplyJoinModel());
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity(),"fragment_apply_join")) ;
        mView.initView();
        mView.initData();
        return rootView;
    }

    @Override
    public boolean loadData(boolean isFirst) {
        return false;
    }

    /**
     * A null groupId is stored unchanged and reaches the view as null.
     */
    public static ApplyJoinFragment getInstance(String groupId) {
        ApplyJoinFragment fragment = new ApplyJoinFragment() ;
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        fragment.setArguments(bundle);
        return fragment ;
    }
}
