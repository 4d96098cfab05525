/*
 * Hosts a screen with no input. initPresenters creates the view, sets the context and this
 * fragment on a new presenter, and links the view, the presenter and a new model. getRootView then
 * inflates "fragment_group_create" through the view and runs initView and initData, so
 * initPresenters must have run first.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.GroupCreateModel;
import com.brarolin.sdk.mvp.presenter.GroupCreatePresenter;
import com.brarolin.sdk.mvp.view.GroupCreateView;
import com.brarolin.sdk.utils.MResourceUtils;

public class GroupCreateFragment extends BaseFragment {

    private GroupCreateView mView ;

    private GroupCreatePresenter mPresenter;

    /**
     * The declared return type is BaseFragment, not the concrete class, so callers need a cast to
     * reach this class's own members.
     */
    public static BaseFragment getInstance() {
        return new GroupCreateFragment();
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity(),"fragment_group_create"));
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
        mView = new GroupCreateView(getActivity());
        mPresenter = new GroupCreatePresenter();
        mPresenter.setContext(getActivity());
        mPresenter.setFragment(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new GroupCreateModel());
    }


}
