/*
 * Shows a screen whose view, presenter and model are linked in initPresenters and whose layout is
 * inflated in getRootView. BaseFragment.onCreate calls initPresenters before
 * LazyFragment.onCreateView calls getRootView, so mView is already set when the layout
 * "fragment_xiaohao_manager" is inflated through it. loadData does no work and returns false.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.XiaoHaoManagerModel;
import com.brarolin.sdk.mvp.presenter.XiaoHaoManagerPresenter;
import com.brarolin.sdk.mvp.view.XiaoHaoManagerView;
import com.brarolin.sdk.utils.MResourceUtils;

public class XiaoHaoManagerFragment extends BaseFragment {

    private XiaoHaoManagerPresenter mPresenter;
    private XiaoHaoManagerView mView;

    public static XiaoHaoManagerFragment getInstance(){

        return new XiaoHaoManagerFragment();
    }



    @Override
    public boolean loadData(boolean isRefresh) {
        // Returning false keeps LazyFragment.isLoadData false, so this may be called again on
        // later visibility changes, with no effect.
        return false;
    }

    @Override
    protected void initPresenters() {

        mView = new XiaoHaoManagerView(getActivity());
        mPresenter = new XiaoHaoManagerPresenter();
        mPresenter.setContext(getActivity());
        mPresenter.setFragment(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new XiaoHaoManagerModel());

    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
        View v = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity(),
                "fragment_xiaohao_manager"));
        mView.initView();
        mView.initData();
        return v;
    }
}
