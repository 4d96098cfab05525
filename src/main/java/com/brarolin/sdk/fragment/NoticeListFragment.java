/*
 * Builds the notice list screen from a NoticeListView, a NoticeListPresenter and a
 * NoticeListModel, then inflates fragment_notice_list through the view. initPresenters must run
 * before getRootView, because getRootView uses mView. The fragment takes no arguments, and
 * loadData always returns false.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.NoticeListModel;
import com.brarolin.sdk.mvp.presenter.NoticeListPresenter;
import com.brarolin.sdk.mvp.view.NoticeListView;
import com.brarolin.sdk.utils.MResourceUtils;

public class NoticeListFragment extends BaseFragment {

    private NoticeListPresenter mPresenter;
    private NoticeListView mView;

    public static NoticeListFragment getInstance() {
        return new NoticeListFragment();
    }
    @Override
    protected void initPresenters() {
        // Unlike NoticeFragment, this view is constructed from the activity alone, without a
        // reference to the fragment.
        mView = new NoticeListView(getActivity());
        mPresenter = new NoticeListPresenter();
        mPresenter.setContext(getActivity());
        mPresenter.setFragment(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new NoticeListModel());
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id is looked up by its resource name, and the view then runs initView
        // followed by initData on the inflated root.
        View mRootView = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity(),"fragment_notice_list"));
        mView.initView();
        mView.initData();
        return mRootView;
    }

    @Override
    public boolean loadData(boolean visible) {
        return false;
    }
}
