/*
 * Shows an update screen built from the UpdateInfoBean carried by a FloatBean. getInstance stores
 * that bean as a Parcelable under the data key. initPresenters reads it back, possibly as null,
 * and passes it to UpdateView. getRootView then inflates the fragment_update layout and
 * initialises the view.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.UpdateInfoBean;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.view.UpdateView;
import com.brarolin.sdk.utils.MResourceUtils;

public class UpdateFragment extends BaseFragment {

    private UpdateView mView;

    public static UpdateFragment getInstance(FloatBean mFloatBean) {
        UpdateFragment mFragment = new UpdateFragment();

        // A null FloatBean or a missing update bean leaves mBean null, and null is still put under
        // data.
        UpdateInfoBean mBean = null;
        if (mFloatBean != null) {
            if (mFloatBean.getUpdateBean() != null) {
                mBean = mFloatBean.getUpdateBean();
            }
        }

        Bundle bundle = new Bundle();
        bundle.putParcelable("data", mBean);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    protected void initPresenters() {
        Bundle bundle = getArguments();
        UpdateInfoBean mBean = null;
        // If there are no arguments, null is passed on to UpdateView instead.
        if (bundle != null) {
            mBean = bundle.getParcelable("data");
        }
        mView = new UpdateView(getActivity(), mBean);
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = mView.obtainRootView(
                MResourceUtils.getLayoutId(getActivity(), "fragment_update")
        );

        mView.initView();
        // initData runs after initView, so it sees the looked-up widgets.
        mView.initData();

        return rootView;
    }

    @Override
    public boolean loadData(boolean isLoadMoreData) {
        return false;
    }
}
