/*
 * Hosts the phone binding screen. getInstance may carry a change token taken from the FloatBean's
 * para1, and initPresenters gives that token to a PhoneBindView wired to a PhoneBindPresenter and
 * a PhoneBindModel. getRootView then inflates fragment_phone_bind through the view. Here, unlike
 * PayFragment, a fragment with no arguments is handled.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.PhoneBindModel;
import com.brarolin.sdk.mvp.presenter.PhoneBindPresenter;
import com.brarolin.sdk.mvp.view.PhoneBindView;
import com.brarolin.sdk.utils.MResourceUtils;

public class PhoneBindFragment extends BaseFragment {
    private PhoneBindView mView;

    private PhoneBindPresenter mPresenter;
    @Override
    protected void initPresenters() {

        Bundle bundle = getArguments();
        // Arguments exist only when getInstance received a non-empty para1. Otherwise the view
        // gets "" rather than null, so an absent token always reaches the view as an empty string.
        if (bundle != null) {
            String token = bundle.getString("changeToken");
            mView = new PhoneBindView(getActivity(),token);
        } else {
            mView = new PhoneBindView(getActivity(),"");
        }
        mPresenter = new PhoneBindPresenter();
        mPresenter.setContext(getActivity());
        mPresenter.setFragment(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new PhoneBindModel());
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity(),"fragment_phone_bind"));
        mView.initView();
        mView.initData();
        return mRootView;
    }

    @Override
    public boolean loadData(boolean visible) {
        return false;
    }

    /**
     * Only a non-empty para1 is stored. For a null bean, a null para1 or "", the fragment gets no
     * arguments at all, and initPresenters falls back to "".
     */
    public static PhoneBindFragment getInstance(FloatBean bean) {
        PhoneBindFragment fragment = new PhoneBindFragment();
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getPara1())) {
                Bundle bundle = new Bundle();
                bundle.putString("changeToken",bean.getPara1());
                fragment.setArguments(bundle);
            }
        }
        return fragment;
    }
}
