/*
 * Hosts the real-name screen. getInstance fills the arguments from a FloatSerBean, marking the
 * login state and optionally attaching its XiaoHao bean, and initPresenters hands both to a
 * RealNameView wired to a RealNamePresenter and a RealNameModel. getRootView inflates
 * fragment_real_name through that view.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.bean.FloatSerBean;
import com.brarolin.sdk.bean.XiaoHaoBean;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.RealNameModel;
import com.brarolin.sdk.mvp.presenter.RealNamePresenter;
import com.brarolin.sdk.mvp.view.RealNameView;
import com.brarolin.sdk.utils.MResourceUtils;

public class RealNameFragment extends BaseFragment {
    private RealNameView mView;
    private RealNamePresenter mPresenter;

    @Override
    protected void initPresenters() {
        Bundle bundle = getArguments();
        boolean isLoginIn = false;
        XiaoHaoBean.Item item = null;
        // With no arguments, the view gets a null item and isLoginIn false. Whatever was stored
        // under "data" is cast to XiaoHaoBean.Item here.
        if (bundle != null) {
            item = (XiaoHaoBean.Item) bundle.getSerializable("data");
            isLoginIn = bundle.getBoolean("isLoginIn");
        }
        mView = new RealNameView(getActivity(),item,isLoginIn);
        mPresenter = new RealNamePresenter();
        mPresenter.setContext(getActivity());
        mPresenter.setFragment(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new RealNameModel());
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity(),"fragment_real_name"));
        mView.initView();
        mView.initData();
        return mRootView;
    }

    @Override
    public boolean loadData(boolean visible) {
        return false;
    }

    /**
     * Any non-null bean sets isLoginIn to true, even when it has no XiaoHao bean. A null bean
     * leaves an empty bundle, so initPresenters reads false and null.
     */
    public static RealNameFragment getInstance(FloatSerBean bean) {
        RealNameFragment fragment = new RealNameFragment();
        Bundle bundle = new Bundle();
        if (bean != null) {
            bundle.putBoolean("isLoginIn",true);
            if (bean.getXiaoHaoBean() != null) {
                bundle.putSerializable("data",bean.getXiaoHaoBean());
            }
        }
        fragment.setArguments(bundle);
        return fragment;
    }
}
