/*
 * Wires the selection screen the same way: initPresenters, run from BaseFragment.onCreate, builds
 * the view, the presenter and a fresh model and cross-links them. getRootView, run later from
 * LazyFragment.onCreateView, inflates "fragment_xiaohao_select" through that view and runs its
 * init steps.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.XiaoHaoSelectModel;
import com.brarolin.sdk.mvp.presenter.XiaoHaoSelectPresenter;
import com.brarolin.sdk.mvp.view.XiaoHaoSelectView;
import com.brarolin.sdk.utils.MResourceUtils;

public class XiaoHaoSelectFragment extends BaseFragment {

    private XiaoHaoSelectPresenter mPresenter;
    private XiaoHaoSelectView mView;

    public static XiaoHaoSelectFragment getInstance(){

        return new XiaoHaoSelectFragment();
    }



    @Override
    public boolean loadData(boolean isRefresh) {
        // False leaves isLoadData unset in LazyFragment; nothing is loaded here.
        return false;
    }

    @Override
    protected void initPresenters() {

        mView = new XiaoHaoSelectView(getActivity());
        mPresenter = new XiaoHaoSelectPresenter();
        // setContext stores the activity in the presenter both as Context and, through a cast, as
        // Activity.
        mPresenter.setContext(getActivity());
        mPresenter.setFragment(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new XiaoHaoSelectModel());

    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
        View v = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity(),
                "fragment_xiaohao_select"));
        mView.initView();
        mView.initData();
        return v;
    }
}
