/*
 * Shows a payment result screen. The url, trade number, PayBean, face url and isMoni flag travel
 * from a FloatBean through the arguments into WxPayResultView. initPresenters reads those values
 * and builds the view with a reference back to this fragment. It then connects
 * WxPayResultPresenter and WxPayResultModel to the view. getRootView inflates the
 * fragment_wx_pay_result layout. onActivityResult clears Constants.mStopNoOperate after any result
 * comes back.
 */
package com.brarolin.sdk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.WxPayResultModel;
import com.brarolin.sdk.mvp.presenter.WxPayResultPresenter;
import com.brarolin.sdk.mvp.view.WxPayResultView;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.MResourceUtils;

/**
 * @Description: 微信支付结果
 */
public class WxPayResultFragment extends BaseFragment {

    private WxPayResultView mView;
    private WxPayResultPresenter mPresenter;

    @Override
    protected void initPresenters() {
        // These defaults are kept only when getArguments returns null. A bundle that lacks a key
        // returns null from getString, so a fragment built from a null bean gets a null url and a
        // null tradeNo.
        String url = "";
        String tradeNo = "";
        FloatBean.PayBean mPayBean = null;
        boolean isMoni = false;
        String faceUrl = "";
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("url");
            tradeNo = bundle.getString("tradeNo");
            mPayBean = bundle.getParcelable("data");
            faceUrl = bundle.getString("faceUrl");
            isMoni = bundle.getBoolean("isMoni", false);
        }

        // This fragment is passed alongside the activity, so the view holds a reference to its
        // host fragment.
        mView = new WxPayResultView(this, getActivity(), url, tradeNo, mPayBean, faceUrl, isMoni);

        mPresenter = new WxPayResultPresenter();
        mPresenter.setContext(getActivity());
        mPresenter.setFragment(this);
        mView.setPresenter(mPresenter);
        // The view gets its presenter before the presenter gets the view and model, so both are
        // linked before getRootView runs.
        mPresenter.setViewAndModel(mView, new WxPayResultModel());
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = mView.obtainRootView(
                MResourceUtils.getLayoutId(getActivity(), "fragment_wx_pay_result")
        );

        // 因为上面的 rootView 已经由 mView 实例化，所以调用 initView() 中 findViewById,就可以拿到控件了
        mView.initView();
        mView.initData();

        return rootView;
    }

    @Override
    public boolean loadData(boolean isLoadMoreData) {
        return false;
    }

    public static WxPayResultFragment getInstance(FloatBean bean) {
        WxPayResultFragment mFragment = new WxPayResultFragment();
        Bundle bundle = new Bundle();
        if (bean != null) {
            // A null para1 or para2 becomes an empty string. The PayBean and the face url from
            // para6 are stored as they are and may be null.
            bundle.putString("url", bean.getPara1() == null ? "" : bean.getPara1());
            bundle.putString("tradeNo", bean.getPara2() == null ? "" : bean.getPara2());
            bundle.putParcelable("data", bean.getPayBean());
            bundle.putString("faceUrl", bean.getPara6());
            // isPara5 sets isMoni. With a null bean no keys are written, and isMoni reads back as
            // false.
            bundle.putBoolean("isMoni", bean.isPara5());
        }

        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared for every requestCode and resultCode, after the superclass has handled the
        // result.
        Constants.mStopNoOperate = false;
    }

}
