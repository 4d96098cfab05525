/*
 * Hosts the payment screen. getInstance stores a FloatBean in the arguments, and initPresenters
 * pulls its PayBean out for a PayView that is wired to a PayPresenter and a PayModel. The
 * fragment_pay layout is then inflated through that view. setYhqBean lets the host pass a YhqBean
 * on to the view after creation.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.YhqBean;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.PayModel;
import com.brarolin.sdk.mvp.presenter.PayPresenter;
import com.brarolin.sdk.mvp.view.PayView;
import com.brarolin.sdk.utils.MResourceUtils;

public class PayFragment extends BaseFragment {
    private PayView mView;

    private PayPresenter mPresenter;
    @Override
    protected void initPresenters() {
        // getArguments() is dereferenced without a check, so the fragment must be built through
        // getInstance. A missing FloatBean, or one without a PayBean, just leaves payBean null for
        // the view.
        Bundle bundle = getArguments();
        FloatBean floatBean = bundle.getParcelable("FloatBean");
        FloatBean.PayBean payBean = null;
        if (floatBean != null) {
            if (floatBean.getPayBean() != null) {
                payBean = floatBean.getPayBean();
            }
        }
        mView = new PayView(getActivity(),payBean);
        mPresenter = new PayPresenter();
        mPresenter.setContext(getActivity());
        mPresenter.setFragment(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new PayModel());
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity(),"fragment_pay"));
        mView.initView();
        mView.initData();
        return mRootView;
    }

    @Override
    public boolean loadData(boolean visible) {
        return false;
    }

    public static PayFragment getInstance(FloatBean bean) {
        PayFragment mFragment = new PayFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("FloatBean",bean);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    /**
     * Hands the bean to the view's getDefaultDjqSuccess. Before initPresenters has created the
     * view, the call has no effect.
     */
    public void setYhqBean(YhqBean bean) {
        if (mView != null) {
            mView.getDefaultDjqSuccess(bean);
        }
    }
}
