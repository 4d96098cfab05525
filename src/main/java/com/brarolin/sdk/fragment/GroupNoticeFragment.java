/*
 * Shows a view keyed by a group id string. getInstance stores the id under "groupId".
 * initPresenters reads it, builds the view with it, and links the view, a presenter and a new
 * model. getRootView then inflates "fragment_group_notice" through the view, so initPresenters
 * must run first.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.GroupNoticeModel;
import com.brarolin.sdk.mvp.presenter.GroupNoticePresenter;
import com.brarolin.sdk.mvp.view.GroupNoticeView;
import com.brarolin.sdk.utils.MResourceUtils;

public class GroupNoticeFragment extends BaseFragment {

    private GroupNoticeView mView ;
    private GroupNoticePresenter mPresenter ;

    public static GroupNoticeFragment getInstance(String groupId){
        GroupNoticeFragment instance = new GroupNoticeFragment();
        Bundle bundle = new Bundle();
        // The id is stored exactly as given, null included.
        bundle.putString("groupId", groupId);
        instance.setArguments(bundle);
        return instance;
    }
    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity(),"fragment_group_notice"));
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
        Bundle arguments = getArguments();
        // getArguments is used without a null check, so instances are expected to come from
        // getInstance, which always sets arguments.
        String groupId = arguments.getString("groupId");

        mView = new GroupNoticeView(getActivity(),groupId);
        mPresenter = new GroupNoticePresenter();
        mPresenter.setContext(getActivity());
        mPresenter.setFragment(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new GroupNoticeModel());
    }

}
