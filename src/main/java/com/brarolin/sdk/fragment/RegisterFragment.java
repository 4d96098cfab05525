/*
 * Shows a registration screen by joining a RegisterView, a MobileRegisterPresenter and a
 * MobileRegisterModel in initPresenters, then inflating the fragment_register layout in
 * getRootView. The presenter gets the activity context and this fragment first. The view then gets
 * the presenter, and the presenter gets the view and model. getRootView uses mView, so
 * initPresenters must have run before it.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.MobileRegisterModel;
import com.brarolin.sdk.mvp.presenter.MobileRegisterPresenter;
import com.brarolin.sdk.mvp.view.RegisterView;
import com.brarolin.sdk.utils.MResourceUtils;

/**
 * @Description: 注册
 */
public class RegisterFragment extends BaseFragment {

    private RegisterView mView;

    private MobileRegisterPresenter mPresenter;

    @Override
    protected void initPresenters() {
        // The view is created before the presenter so that both can be linked to each other in the
        // steps below.
        mView = new RegisterView(getActivity());

        mPresenter = new MobileRegisterPresenter();
        mPresenter.setContext(getActivity());
        mPresenter.setFragment(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new MobileRegisterModel());
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = mView.obtainRootView(
                MResourceUtils.getLayoutId(getActivity(), "fragment_register")
        );

        // 因为上面的 rootView 已经由 mView 实例化，所以调用 initView() 中 findViewById,就可以拿到控件了
        mView.initView();
        // initView comes first so that initData runs against widgets that have already been looked
        // up.
        mView.initData();

        return rootView;
    }

    /**
     * A plain factory: this fragment takes no arguments bundle.
     */
    public static RegisterFragment getInstance() {
        return new RegisterFragment();
    }

    @Override
    public boolean loadData(boolean isLoadMoreData) {
        // No paging or reloading is done here, and the method returns false.
        return false;
    }
}
