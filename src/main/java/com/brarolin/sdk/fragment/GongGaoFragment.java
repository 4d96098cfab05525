/*
 * Shows a view built for a group id that travels as a fragment argument. getInstance takes para1
 * of a FloatBean when non-empty, otherwise "", and always stores it under "groupId".
 * initPresenters reads it back with the same fallback, builds the view with it, and links the
 * view, a presenter and a new model. getRootView then inflates "fragment_gonggao" through that
 * view.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.GongGaoModel;
import com.brarolin.sdk.mvp.presenter.GongGaoPresenter;
import com.brarolin.sdk.mvp.view.GongGaoView;
import com.brarolin.sdk.utils.MResourceUtils;

public class GongGaoFragment extends BaseFragment {
    private GongGaoView mView ;
    private GongGaoPresenter mPresenter ;
    public static GongGaoFragment getInstance(FloatBean floatBean){
        String groupId = "";
        if (floatBean != null && !TextUtils.isEmpty(floatBean.getPara1())){
            groupId = floatBean.getPara1();
        }

        GongGaoFragment fragment = new GongGaoFragment();
        Bundle bundle = new Bundle();
        // The key is written unconditionally, so a null bean or empty para1 reaches the view as
        // "".
        bundle.putString("groupId",groupId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity(),"fragment_gonggao"));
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
        Bundle bundle = getArguments();
        String groupId = "";
        // Re-checking for empty keeps the id non-null when the key is missing, because getString
        // would return null there.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("groupId"))){
            groupId = bundle.getString("groupId");
        }
        mView = new GongGaoView(getActivity(),groupId);
        mPresenter = new GongGaoPresenter();
        mPresenter.setContext(getActivity());
        mPresenter.setFragment(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new GongGaoModel());
    }

}
