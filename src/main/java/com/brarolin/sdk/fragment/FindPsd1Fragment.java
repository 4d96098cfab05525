/*
 * Hosts a screen that takes no arguments. initPresenters creates the view and a presenter and
 * links them both ways, with a fresh model handed to the presenter. getRootView then inflates the
 * "fragment_findpsd_1" layout through that view and runs its initView and initData before
 * returning the root. Because getRootView dereferences mView without a check, initPresenters must
 * have run first.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.FindPsd1Model;
import com.brarolin.sdk.mvp.presenter.FindPsd1Presenter;
import com.brarolin.sdk.mvp.view.FindPsd1View;
import com.brarolin.sdk.utils.MResourceUtils;

public class FindPsd1Fragment extends BaseFragment {

    private FindPsd1View mView;
    private FindPsd1Presenter mPresenter;

    public static FindPsd1Fragment getInstance(){
        return new FindPsd1Fragment();
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity(),"fragment_findpsd_1"));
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
        // The presenter gets its context and this fragment before the view receives it, so both
        // sides hold each other by the time setViewAndModel returns.
        mView = new FindPsd1View(getActivity());
        mPresenter = new FindPsd1Presenter();
        mPresenter.setContext(getActivity());
        mPresenter.setFragment(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new FindPsd1Model());
    }

}
