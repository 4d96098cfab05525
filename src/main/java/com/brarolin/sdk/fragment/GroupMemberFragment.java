/*
 * Shows a view keyed by a group id string; the view also receives this fragment. getInstance
 * stores the id under "groupId". initPresenters reads it back and links the view, a presenter and
 * a new model. getRootView inflates "fragment_group_member" through that view.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.GroupMemberModel;
import com.brarolin.sdk.mvp.presenter.GroupMemberPresenter;
import com.brarolin.sdk.mvp.view.GroupMemberView;
import com.brarolin.sdk.utils.MResourceUtils;

public class GroupMemberFragment extends BaseFragment {

    private GroupMemberView mView;
    private GroupMemberPresenter mPresenter;

    public static GroupMemberFragment getInstance(String groupId){
        GroupMemberFragment instance = new GroupMemberFragment();
        Bundle bundle = new Bundle();
        // The id is stored exactly as given, null included.
        bundle.putString("groupId", groupId);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity(),"fragment_group_member"));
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
        // getInstance.
        String groupId = arguments.getString("groupId");
        // The presenter gets its context and fragment before the view exists. setPresenter and
        // setViewAndModel still run after both are built, so the pair ends up linked as in the
        // other screens.
        mPresenter = new GroupMemberPresenter();
        mPresenter.setContext(getActivity());
        mPresenter.setFragment(this);
        mView = new GroupMemberView(getActivity(), groupId, this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new GroupMemberModel());
    }

}
