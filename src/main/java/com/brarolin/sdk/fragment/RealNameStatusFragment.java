/*
 * Hosts the real-name status screen and mirrors RealNameFragment's argument handling. A
 * FloatSerBean decides the isLoginIn flag and an optional XiaoHao item, and both go to a
 * RealNameStatusView linked to a RealNameStatusPresenter and a RealNameStatusModel. getRootView
 * inflates fragment_realname_status through that view.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.bean.FloatSerBean;
import com.brarolin.sdk.bean.XiaoHaoBean;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.RealNameStatusModel;
import com.brarolin.sdk.mvp.presenter.RealNameStatusPresenter;
import com.brarolin.sdk.mvp.view.RealNameStatusView;
import com.brarolin.sdk.utils.MResourceUtils;

public class RealNameStatusFragment extends BaseFragment {

    private RealNameStatusView mView;
    private RealNameStatusPresenter mPresenter;
    @Override
    protected void initPresenters() {
        Bundle bundle = getArguments();
        boolean isLoginIn = false;
        XiaoHaoBean.Item xiaohaoDTO = null;
        // An empty bundle gives isLoginIn false, since getBoolean defaults to false, and a null
        // item. The stored value is cast to XiaoHaoBean.Item before it reaches the view.
        if (bundle != null) {
            isLoginIn = bundle.getBoolean("isLoginIn");
            xiaohaoDTO = (XiaoHaoBean.Item) bundle.getSerializable("data");
        }
        mView = new RealNameStatusView(getActivity(),xiaohaoDTO,isLoginIn);
        mPresenter = new RealNameStatusPresenter();
        mPresenter.setContext(getActivity());
        mPresenter.setFragment(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new RealNameStatusModel());
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity(),"fragment_realname_status"));
        mView.initView();
        mView.initData();
        return mRootView;
    }

    @Override
    public boolean loadData(boolean visible) {
        return false;
    }

    /**
     * Arguments are always set, even for a null bean, so initPresenters always finds a bundle.
     * Only a non-null bean marks the user as logged in, and "data" is written only when
     * getXiaoHaoBean returns something.
     */
    public static RealNameStatusFragment getInstance(FloatSerBean bean) {
        RealNameStatusFragment fragment = new RealNameStatusFragment();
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
