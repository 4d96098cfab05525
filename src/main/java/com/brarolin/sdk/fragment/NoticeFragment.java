/*
 * Builds the notice screen by wiring a NoticeView, a NoticePresenter and a NoticeModel together,
 * then inflating the fragment_notice layout through the view. initPresenters creates and links the
 * three objects. getRootView dereferences mView, so it works only after initPresenters has run.
 * loadData returns false whatever the visibility flag is.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.NoticeModel;
import com.brarolin.sdk.mvp.presenter.NoticePresenter;
import com.brarolin.sdk.mvp.view.NoticeView;
import com.brarolin.sdk.utils.MResourceUtils;

public class NoticeFragment extends BaseFragment {
    private NoticePresenter mPresenter;
    private NoticeView mView;

    public static NoticeFragment getInstance() {
        return new NoticeFragment();
    }

    @Override
    protected void initPresenters() {
        // The view gets both the activity and this fragment, and it is built before the presenter
        // so it can be handed to setViewAndModel below.
        mView = new NoticeView(getActivity(), this);
        mPresenter = new NoticePresenter();
        mPresenter.setContext(getActivity());
        mPresenter.setFragment(this);
        // The view and presenter are linked in both directions: the view receives the presenter
        // here, and the presenter receives the view and a fresh model on the next line.
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new NoticeModel());
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity(),"fragment_notice"));
        mView.initView();
        mView.initData();
        return mRootView;
    }

    @Override
    public boolean loadData(boolean visible) {
        return false;
    }
}
