/*
 * Hosts a panel whose view is built from a "type" string and can later be refreshed in place.
 * initPresenters builds the view and a presenter, links them to a new model, and records the view
 * in the static sLatestView. onDestroy clears that reference only while it still points at this
 * instance's view. The fragment registers with the default EventBus in onCreate and unregisters in
 * onDestroy, and its LEFT_OR_RIGHT subscriber forwards to the view. getRootView and onResume use
 * mView unguarded, so they rely on initPresenters having run.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.bean.BusBean;
import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.FirstModel;
import com.brarolin.sdk.mvp.presenter.FirstPresenter;
import com.brarolin.sdk.mvp.view.FirstView;
import com.brarolin.sdk.utils.LogUtils;
import com.brarolin.sdk.utils.MResourceUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Each instance keeps its own mView. The static getChatPartFragment uses the view of the live
 * instance that most recently ran initPresenters.
 */
public class FirstFragment extends BaseFragment {
    private FirstView mView;
    private static FirstView sLatestView;
    private FirstPresenter mPresenter;

    public static FirstFragment getInstance(FloatBean floatBean){
        FirstFragment fragment = new FirstFragment();
        Bundle bundle = new Bundle();
        if (floatBean != null){
            // Only a non-empty para1 is stored. Otherwise the key is absent, and getString in
            // initPresenters yields null rather than the "" default.
            if (!TextUtils.isEmpty(floatBean.getPara1())){
                bundle.putString("type",floatBean.getPara1());
            }
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity(),"fragment_first"));
        mView.initView();
        mView.initData();
        return rootView;
    }

    @Override
    protected void initPresenters() {
        Bundle bundle = getArguments();
        String type = "";
        if (bundle != null){
            type = bundle.getString("type");
        }
        mView = new FirstView(getActivity(),this,type);
        sLatestView = mView;
        mPresenter = new FirstPresenter();
        mPresenter.setContext(getActivity());
        mPresenter.setFragment(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new FirstModel());
    }

    @Override
    public boolean loadData(boolean b) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here pairs with the unregister in onDestroy. Until registration, EventBus
        // does not deliver the tagged event to leftOrRight.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The identity check keeps an older instance, destroyed after a newer one was built, from
        // wiping the newer view reference.
        if (sLatestView == mView) sLatestView = null;
        super.onDestroy();
    }

    /**
     * Pushes para2 as the data and para1 as the type into the existing view. A null bean, or a
     * view not yet built, is silently ignored.
     */
    public void setData(FloatBean floatBean){
        if (floatBean != null){
            String type = floatBean.getPara1();
            String data = floatBean.getPara2();
            if (mView != null) mView.setData(data,type);
        }
    }

    // Handles the LEFT_OR_RIGHT bus event
    @Subscriber(tag = "LEFT_OR_RIGHT")
    private void leftOrRight(BusBean busBean){
        // The BusBean payload is not read, and the view is always called with false.
        if (mView != null) mView.leftOrRight(false);
    }

    /**
     * Returns the view's ChatPartFragment, or null if no live FirstFragment has built its view.
     */
    public static ChatPartFragment getChatPartFragment(){
        if (sLatestView != null) return sLatestView.getChatPartFragment();
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.eOther("First->onResume");
        // Forwards the resume to the view without a null check, so this needs initPresenters to
        // have created mView.
        mView.onResume();
    }
}
