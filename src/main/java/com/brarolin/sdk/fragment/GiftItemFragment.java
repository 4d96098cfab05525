/*
 * Shows one list of gift items, chosen by an int type passed through the arguments. initPresenters
 * reads the type, builds the view with it, and links the view, a presenter and a new model.
 * getRootView inflates "fragment_gift_item" through that view. Unlike the other screens here, it
 * starts loading through loadData.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.GiftItemModel;
import com.brarolin.sdk.mvp.presenter.GiftItemPresenter;
import com.brarolin.sdk.mvp.view.GiftItemView;
import com.brarolin.sdk.utils.MResourceUtils;

public class GiftItemFragment extends BaseFragment{

    private GiftItemView mView;
    private GiftItemPresenter mPresenter;

    public static GiftItemFragment getInstance(int type){
        GiftItemFragment fragment = new GiftItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity(),"fragment_gift_item"));
        mView.initView();
        mView.initData();
        return rootView;
    }

    @Override
    public boolean loadData(boolean b) {
        // Given false, it makes the view load and returns true; given true, it returns true
        // without loading. The result is therefore always true, and loading happens only on a
        // false input.
        if (!b){
            mView.loadData();
            return true;
        }
        return b;
    }

    @Override
    protected void initPresenters() {
        Bundle bundle = getArguments();
        // getInt returns 0 when the key is absent, but instances from getInstance always carry it.
        int type = bundle.getInt("type");
        mView = new GiftItemView(getActivity(),type);
        mPresenter = new GiftItemPresenter();
        mPresenter.setContext(getActivity());
        mPresenter.setFragment(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new GiftItemModel());
    }


}
