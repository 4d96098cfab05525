/*
 * Shows a screen driven only by a view, with no presenter or model. The view gets a money string
 * and an id string that getInstance packs into the fragment's arguments. initPresenters, run from
 * BaseFragment.onCreate, reads them back, so the fragment must be created through getInstance or
 * getArguments() returns null.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.view.YhqView;
import com.brarolin.sdk.utils.MResourceUtils;

public class YhqFragment extends BaseFragment {

    private YhqView mView;

    @Override
    protected void initPresenters() {

        String money = getArguments().getString("money");
        String yhqId = getArguments().getString("yhqId");

        mView = new YhqView(getActivity(),this,money,yhqId);

    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity(),
                "fragment_yhq"));
        mView.initView();
        mView.initData();
        return v;
    }

    public static BaseFragment getInstance(FloatBean para) {

        YhqFragment fragment = new YhqFragment();

        // Defaults are used when para is null or a field is empty. For example, para1 "" and para2
        // "5" give money "0" and id "5".
        String money = "0";
        String yhqId = "";

        if (para!=null){
            if (!TextUtils.isEmpty(para.getPara1())){
                money = para.getPara1();
            }

            if (!TextUtils.isEmpty(para.getPara2())){
                yhqId = para.getPara2();
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("money",money);
        bundle.putString("yhqId",yhqId);
        fragment.setArguments(bundle);


        return fragment;

    }

    @Override
    public boolean loadData(boolean isRefresh) {
        return false;
    }
}
