/*
 * Shows the detail of one notice. getInstance takes the NoticeBean.Item from a FloatBean and
 * stores it in the arguments under "data". initPresenters reads it back into a NoticeDeatailView,
 * which has no presenter, and getRootView inflates fragment_notice_detail through that view.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.NoticeBean;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.view.NoticeDeatailView;
import com.brarolin.sdk.utils.MResourceUtils;

public class NoticeDeatailFragment extends BaseFragment {


    private NoticeDeatailView mView;


    @Override
    protected void initPresenters() {
        Bundle arguments = getArguments();
        // The arguments are always set by getInstance, but the item read here can be null when the
        // FloatBean or its notice was null.
        NoticeBean.Item item = arguments.getParcelable("data");
        mView = new NoticeDeatailView(getActivity() , item);
    }

    @Override
    public boolean loadData(boolean isLoadMore) {
        return false;
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This dereferences the view built in initPresenters, so that method must run first.
        View rootview = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity() , "fragment_notice_detail"));
        mView.initView();
        mView.initData();
        return rootview;
    }

    public static NoticeDeatailFragment getInstance(FloatBean bean){

        // The item stays null when no FloatBean is given.
        NoticeBean.Item item = null;
        if (bean != null){
            item = bean.getNoticeBean();
        }

        NoticeDeatailFragment detailFragment = new NoticeDeatailFragment();
        Bundle bundle = new Bundle();
        // A null item is stored as well, so the "data" key is always present.
        bundle.putParcelable("data" , item);
        detailFragment.setArguments(bundle);

        return detailFragment;
    }
}
