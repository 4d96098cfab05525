/*
 * Shows a screen whose view takes an int flag stored in the arguments under "isEx", then links the
 * presenter and model to that view. getInstance copies the flag from para3 of the given FloatBean,
 * and initPresenters reads it back in BaseFragment.onCreate, before getRootView inflates
 * "fragment_yuyin_per".
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.YuYinPerModel;
import com.brarolin.sdk.mvp.presenter.YuYinPerPresenter;
import com.brarolin.sdk.mvp.view.YuYinPerView;
import com.brarolin.sdk.utils.MResourceUtils;

public class YuYinPerFragment extends BaseFragment {

    private YuYinPerPresenter mPresenter;
    private YuYinPerView mView;

    @Override
    protected void initPresenters() {

        Bundle bundle = getArguments();
        // Falls back to 0 when there are no arguments or no "isEx" key, so a fragment created
        // without getInstance still builds.
        int isExamine = 0;
        if (bundle != null) {
            isExamine = bundle.getInt("isEx", 0);
        }

        mView = new YuYinPerView(getActivity(), isExamine);
        mPresenter = new YuYinPerPresenter();
        mPresenter.setContext(getActivity());
        mView.setPresenter(mPresenter);
        mPresenter.setFragment(this);
        mPresenter.setViewAndModel(mView, new YuYinPerModel());

    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity(),
                "fragment_yuyin_per"));
        mView.initView();
        mView.initData();
        return v;
    }

    public static YuYinPerFragment getInstance(FloatBean para) {
        YuYinPerFragment fragment = new YuYinPerFragment();


        Bundle bundle = new Bundle();
        // 0 is also used when para is null; otherwise getPara3() is copied as is, so a para3 of 1
        // reaches the view as 1.
        int isExamine = 0;
        if (para != null) {
             isExamine = para.getPara3();
        }
        bundle.putInt("isEx", isExamine);
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public boolean loadData(boolean isRefresh) {
        return false;
    }
}
