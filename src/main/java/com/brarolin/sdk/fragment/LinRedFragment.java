/*
 * Shows the red-packet claim screen. getInstance copies a LingRedBean from a FloatBean into the
 * arguments under "data" and keeps the new instance in a static field. initPresenters unpacks the
 * bean's fields into a LingRedView that is wired to a LingRedPresenter and a LingRedModel. If no
 * bean is supplied, the view is still built, using empty strings and an isLog of 0.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.LingRedBean;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.LingRedModel;
import com.brarolin.sdk.mvp.presenter.LingRedPresenter;
import com.brarolin.sdk.mvp.view.LingRedView;
import com.brarolin.sdk.utils.MResourceUtils;

public class LinRedFragment extends BaseFragment {


    private LingRedView mView;
    private LingRedPresenter mPresenter;
    /**
     * Holds the instance most recently built by getInstance and is returned by getNowFragment;
     * each call to getInstance replaces it.
     */
    private static LinRedFragment mFragment;


    @Override
    protected void initPresenters() {
        Bundle arguments = getArguments();
        // These defaults survive when the arguments or the bean are missing, so the view is always
        // constructed with non-null values.
        String packetsId = "";
        String groupId = "";
        String nickName = "";
        String msgId = "";
        String blessStr = "";
        int isLog = 0;
        if (arguments != null){
            // The "data" key matches the one written by getInstance.
            LingRedBean lingRedBean = arguments.getParcelable("data");
            if (lingRedBean != null){
                packetsId = lingRedBean.getPackets_id();
                groupId = lingRedBean.getGroupId();
                nickName = lingRedBean.getNickName();
                msgId = lingRedBean.getMsgId();
                blessStr = lingRedBean.getBlessStr();
                isLog = lingRedBean.getIs_log();
            }
        }
        mView = new LingRedView(getActivity() , packetsId , groupId , nickName , isLog , msgId , blessStr);
        mPresenter = new LingRedPresenter();
        mPresenter.setContext(getActivity());
        // This presenter is given the context but not the fragment.
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView , new LingRedModel());
    }

    @Override
    public boolean loadData(boolean isLoadMore) {
        return false;
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id is resolved by name through MResourceUtils, and then the view is
        // initialised.
        View rootview = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity() , "activity_red_ling"));
        mView.initView();
        mView.initData();
        return rootview;
    }

    public static LinRedFragment getInstance(FloatBean bean){
        // The static field is overwritten before any check, so even a null bean yields the
        // instance that getNowFragment will report.
        mFragment = new LinRedFragment();
        // If the FloatBean or its LingRedBean is null, no arguments are set and initPresenters
        // falls back to its defaults.
        if (bean != null){
            LingRedBean lingRedBean = bean.getLingRedBean();
            if (lingRedBean != null){
                // 说明参数齐全，直接生成Fragment
                Bundle bundle = new Bundle();
                bundle.putParcelable("data" , lingRedBean);
                mFragment.setArguments(bundle);
            }
        }
        return mFragment;
    }

    /**
     * Returns null until getInstance has been called at least once.
     */
    public static LinRedFragment getNowFragment(){
        return mFragment;
    }
}
