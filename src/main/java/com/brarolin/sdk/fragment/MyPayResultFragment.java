/*
 * Shows a payment result. getInstance copies the fields of a FloatBean into an argument Bundle.
 * initPresenters reads those arguments back and passes them into a MyPayResultView, which is wired
 * to a MyPayResultPresenter and a MyPayResultModel. getRootView then inflates
 * fragment_wx_pay_result through the view, so initPresenters must have run first.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.MyPayResultModel;
import com.brarolin.sdk.mvp.presenter.MyPayResultPresenter;
import com.brarolin.sdk.mvp.view.MyPayResultView;
import com.brarolin.sdk.utils.MResourceUtils;

public class MyPayResultFragment extends BaseFragment {


    private MyPayResultView mView;
    private MyPayResultPresenter mPresenter;

    @Override
    protected void initPresenters() {
        Bundle arguments = getArguments();
        // The empty-string defaults apply only when there are no arguments at all; on a present
        // Bundle that lacks a key, getString returns null and replaces the default.
        String payType = "";
        String tradeNo = "";
        String payNeed = "";
        FloatBean.PayBean payBean = null;
        boolean isMoni = false;
        String faceUrl = "";
        if (arguments != null){
            payType = arguments.getString("payType");
            tradeNo = arguments.getString("tradeNo");
            payNeed = arguments.getString("payNeed");
            // The pay bean is stored under "data", as written by getInstance.
            payBean = arguments.getParcelable("data");
            faceUrl = arguments.getString("faceUrl");
            // The getBoolean call yields false when the key is absent.
            isMoni = arguments.getBoolean("isMoni");
        }
        mView = new MyPayResultView(getActivity() , payType , tradeNo , payNeed ,payBean , isMoni , faceUrl);
        mPresenter = new MyPayResultPresenter();
        mPresenter.setContext(getActivity());
        mPresenter.setFragment(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView , new MyPayResultModel());
    }

    @Override
    public boolean loadData(boolean isLoadMore) {
        return false;
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity() , "fragment_wx_pay_result"));
        mView.initView();
        mView.initData();
        return rootview;
    }

    /**
     * A Bundle is always attached, even when floatBean is null. In that case it stays empty, so
     * initPresenters reads null strings, a null pay bean and an isMoni of false.
     */
    public static BaseFragment getInstance(FloatBean floatBean) {
        MyPayResultFragment fragment = new MyPayResultFragment();
        Bundle bundle = new Bundle();
        if (floatBean != null) {
            // Null parameters become "", so a FloatBean with para1 null and para2 "T1" stores
            // payType "" and tradeNo "T1".
            String payType = floatBean.getPara1() == null ? "" : floatBean.getPara1();
            String tradeNo = floatBean.getPara2() == null ? "" : floatBean.getPara2();
            String payNeed = floatBean.getPara4() == null ? "" : floatBean.getPara4();
            bundle.putString("payType", payType);
            bundle.putString("tradeNo", tradeNo);
            bundle.putString("payNeed", payNeed);
            bundle.putParcelable("data" , floatBean.getPayBean());
            // The isPara5 value becomes isMoni, and para6 becomes faceUrl with the same
            // null-to-empty rule.
            bundle.putBoolean("isMoni" , floatBean.isPara5());
            bundle.putString("faceUrl" , floatBean.getPara6() != null ? floatBean.getPara6() : "");
        }
        fragment.setArguments(bundle);
        return fragment;
    }
}
