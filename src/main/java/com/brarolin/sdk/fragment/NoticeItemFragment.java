/*
 * Shows a single notice item. getInstance packs a NoticeBean.Item into the argument bundle under
 * "data", initPresenters reads it back and gives it to a NoticeItemView, and getRootView inflates
 * fragment_item_notice through that view. No presenter or model is involved, so the item is the
 * view's only input.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.bean.NoticeBean;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.view.NoticeItemView;
import com.brarolin.sdk.utils.MResourceUtils;

public class NoticeItemFragment extends BaseFragment {
    private NoticeItemView mView;

    /**
     * Use this factory rather than the constructor, because initPresenters calls getArguments()
     * without a null check.
     */
    public static NoticeItemFragment getInstance(NoticeBean.Item item) {
        NoticeItemFragment fragment = new NoticeItemFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", item);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected void initPresenters() {
        // The key must match the one written in getInstance. A missing key yields a null item,
        // which is passed straight to the view.
        NoticeBean.Item item = getArguments().getParcelable("data");
        mView = new NoticeItemView(getActivity(),item);
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity(),"fragment_item_notice"));
        mView.initView();
        mView.initData();
        return mRootView;
    }

    @Override
    public boolean loadData(boolean visible) {
        return false;
    }
}
