/*
 * Shows a view keyed by a group id string. getInstance stores the id under "groupId".
 * initPresenters reads it, builds the view with it, and links the view, a presenter and a new
 * model. getRootView inflates "fragment_group_detail" through that view, which must already exist
 * by then.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.GroupDetailModel;
import com.brarolin.sdk.mvp.presenter.GroupDetailPresenter;
import com.brarolin.sdk.mvp.view.GroupDetailView;
import com.brarolin.sdk.utils.MResourceUtils;

public class GroupDetailFragment extends BaseFragment {

    private GroupDetailView mView;
    private GroupDetailPresenter mPresenter;

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity(),"fragment_group_detail"));
        mView.initView();
        mView.initData();
        return rootView;
    }

    public static GroupDetailFragment getInstance(String groupId){
        GroupDetailFragment instance = new GroupDetailFragment();
        Bundle bundle = new Bundle();
        // The id is stored exactly as given, null included; nothing here validates it.
        bundle.putString("groupId", groupId);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public boolean loadData(boolean b) {
        return false;
    }

    @Override
    protected void initPresenters() {
        Bundle arguments = getArguments();
        // getArguments is used without a null check. Instances are expected to come from
        // getInstance, which always sets arguments.
        String groupId = arguments.getString("groupId");
        mView = new GroupDetailView(getActivity(),groupId);
        mPresenter = new GroupDetailPresenter();
        mPresenter.setContext(getActivity());
        mPresenter.setFragment(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new GroupDetailModel());
    }

}
