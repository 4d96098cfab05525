/*
 * Shows the detail of one gift item, passed in as a parcelable FloatBean. getInstance stores the
 * whole bean under "data". initPresenters pulls out its GiftBean item and para3 as a position,
 * builds the view with them, and links the view, a presenter and a new model. getRootView then
 * inflates "fragment_gift_detail" through that view.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.GiftBean;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.GiftDetailModel;
import com.brarolin.sdk.mvp.presenter.GiftDetailPresenter;
import com.brarolin.sdk.mvp.view.GiftDetailView;
import com.brarolin.sdk.utils.MResourceUtils;

public class GiftDetailFragment extends BaseFragment {

    private GiftDetailView mView;
    private GiftDetailPresenter mPresenter;

    public static GiftDetailFragment getInstance(FloatBean floatBean){
        GiftDetailFragment fragment = new GiftDetailFragment();

        Bundle bundle = new Bundle();
        // The bean is stored even when null, so the key is always present in the arguments.
        bundle.putParcelable("data",floatBean);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity(),"fragment_gift_detail"));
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
        FloatBean floatBean = bundle.getParcelable("data");
        GiftBean.Item item = null;
        // null and -1 stand for a missing bean or gift. para3 is read only when a gift is present,
        // so a bean without a gift still reaches the view as null and -1.
        int position = -1;
        if (floatBean != null && floatBean.getGiftBean() != null){
            item = floatBean.getGiftBean();
            position = floatBean.getPara3();
        }
        mView = new GiftDetailView(getActivity(),item,position);
        mPresenter = new GiftDetailPresenter();
        mPresenter.setContext(getActivity());
        mPresenter.setFragment(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new GiftDetailModel());
    }

}
