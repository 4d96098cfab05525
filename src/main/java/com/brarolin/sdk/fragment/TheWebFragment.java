/*
 * Shows a web page screen. Its url, title and isSystenOpen value travel from a FloatBean through
 * the fragment arguments. getInstance copies para1, para2 and para3 into a Bundle. initPresenters
 * reads them back to build TheWebView, which getRootView then inflates with the fragment_the_web
 * layout and initialises.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.view.TheWebView;
import com.brarolin.sdk.utils.MResourceUtils;

public class TheWebFragment extends BaseFragment {

    private TheWebView mView;


    @Override
    protected void initPresenters() {
        // Reads the arguments written by getInstance, so the key names here must match the ones
        // used there.
        Bundle bundle = getArguments();
        String url = bundle.getString("url");
        String title = bundle.getString("title");
        // Falls back to 0 when the key is missing.
        int isSystenOpen = bundle.getInt("isSystenOpen", 0);

        mView = new TheWebView(getActivity(), url, title, isSystenOpen);
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = mView.obtainRootView(
                MResourceUtils.getLayoutId(getActivity(), "fragment_the_web")
        );

        mView.initView();
        mView.initData();
        return rootView;
    }

    public static TheWebFragment getInstance(FloatBean mFloatBean) {
        // A null bean or null fields fall back to empty strings and 0, so all three keys are
        // always written. For example, a bean with para1 null and para2 "Help" gives url "" and
        // title "Help".
        String url = "";
        String title = "";
        int isSystenOpen = 0;
        if (mFloatBean != null) {
            if (mFloatBean.getPara1() != null)
                url = mFloatBean.getPara1();
            if (mFloatBean.getPara2() != null)
                title = mFloatBean.getPara2();
            isSystenOpen = mFloatBean.getPara3();
        }

        TheWebFragment mFragment = new TheWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putInt("isSystenOpen", isSystenOpen);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    public boolean loadData(boolean isLoadMoreData) {
        return false;
    }
}
