/*
 * Shows a screen fed by two strings that travel in the fragment arguments. getInstance copies
 * para1 of a FloatBean under "changeToken" and para2 under "phone", skipping empty values.
 * initPresenters reads both back, passes them to the view's constructor, and links the view, a
 * presenter and a new model. getRootView inflates "fragment_findpsd_2" through that view, so it
 * depends on initPresenters having run first.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.FindPsd2Model;
import com.brarolin.sdk.mvp.presenter.FindPsd2Presenter;
import com.brarolin.sdk.mvp.view.FindPsd2View;
import com.brarolin.sdk.utils.MResourceUtils;

public class FindPsd2Fragment extends BaseFragment {

    private FindPsd2View mView;
    private FindPsd2Presenter mPresenter;

    public static FindPsd2Fragment getInstance(FloatBean floatBean){
        FindPsd2Fragment fragment = new FindPsd2Fragment();

        Bundle bundle = new Bundle();
        // A null bean or empty paras still produce an empty Bundle, so instances built here never
        // have null arguments.
        if (floatBean != null){
            if (!TextUtils.isEmpty(floatBean.getPara1())){
                bundle.putString("changeToken",floatBean.getPara1());
            }

            if (!TextUtils.isEmpty(floatBean.getPara2())){
                bundle.putString("phone",floatBean.getPara2());
            }
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity(),"fragment_findpsd_2"));
        mView.initView();
        mView.initData();
        return rootView;
    }

    @Override
    protected void initPresenters() {
        Bundle bundle = getArguments();
        String changeToken  = "";
        String phone = "";
        // Bundle.getString returns null for a key that getInstance skipped, so the "" defaults
        // survive only when there is no Bundle at all. The view can therefore receive null for
        // either value.
        if (bundle != null){
            changeToken = bundle.getString("changeToken");
            phone = bundle.getString("phone");
        }
        mView = new FindPsd2View(getActivity(),changeToken,phone);
        mPresenter = new FindPsd2Presenter();
        mPresenter.setContext(getActivity());
        mPresenter.setFragment(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new FindPsd2Model());
    }

    @Override
    public boolean loadData(boolean b) {
        return false;
    }
}
