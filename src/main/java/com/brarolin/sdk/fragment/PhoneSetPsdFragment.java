/*
 * Hosts the screen that sets a password for a phone number. getInstance stores the phone string
 * and a token in the arguments, and initPresenters reads both into a PhoneSetView linked to a
 * PhoneSetPresenter and a PhoneSetPsdModel. getRootView then inflates fragment_set_psd through
 * that view.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.PhoneSetPsdModel;
import com.brarolin.sdk.mvp.presenter.PhoneSetPresenter;
import com.brarolin.sdk.mvp.view.PhoneSetView;
import com.brarolin.sdk.utils.MResourceUtils;

public class PhoneSetPsdFragment extends BaseFragment {

    private PhoneSetView mView;

    private PhoneSetPresenter mPresenter;

    /**
     * Declared to return BaseFragment, so a caller needing PhoneSetPsdFragment members must cast.
     * Null phone or token values are stored as given.
     */
    public static BaseFragment getInstance(String phone, String token) {
        PhoneSetPsdFragment fragment = new PhoneSetPsdFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phoneStr", phone);
        bundle.putString("token", token);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initPresenters() {
        // Both reads assume getInstance set the arguments. Bundle.getString returns null for a
        // missing key, and such a null goes unchanged into the view.
        String phone = getArguments().getString("phoneStr");
        String token = getArguments().getString("token");
        mView = new PhoneSetView(getActivity(), phone, token);
        mPresenter = new PhoneSetPresenter();
        mPresenter.setContext(getActivity());
        mPresenter.setFragment(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new PhoneSetPsdModel());
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity(), "fragment_set_psd"));
        mView.initView();
        mView.initData();
        return mRootView;
    }

    @Override
    public boolean loadData(boolean visible) {
        return false;
    }
}
