/*
 * Shows a user detail screen for a group. A ChatInfo and a group id travel from a FloatSerBean
 * through the fragment arguments into UserDetailView. getInstance writes them under data and
 * groupId. initPresenters reads both back, and getRootView inflates the fragment_user_detail
 * layout and initialises the view.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.bean.FloatSerBean;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.view.UserDetailView;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.ChatInfo;

public class UserDetailFragment extends BaseFragment {

    private UserDetailView mView;

    @Override
    protected void initPresenters() {
        Bundle bundle = getArguments();
        // Expects the arguments bundle set by getInstance. mInfo is null when the source bean had
        // no ChatInfo, and the cast accepts null.
        ChatInfo mInfo = (ChatInfo) bundle.getSerializable("data");
        String groupId = bundle.getString("groupId");

        mView = new UserDetailView(getActivity(), groupId, mInfo);
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = mView.obtainRootView(
                MResourceUtils.getLayoutId(getActivity(), "fragment_user_detail")
        );
        mView.initView();
        mView.initData();

        return rootView;
    }

    public static UserDetailFragment getInstance(FloatSerBean bean) {
        // With a null bean, mInfo is null and groupId is an empty string. With a bean, groupId
        // takes para1 as it is, which may itself be null.
        ChatInfo mInfo = null;
        String groupId = "";
        if (bean != null) {
            if (bean.getChatInfo() != null) {
                mInfo = bean.getChatInfo();
            }

            groupId = bean.getPara1();
        }

        UserDetailFragment mFragment = new UserDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", mInfo);
        bundle.putString("groupId", groupId);
        mFragment.setArguments(bundle);

        return mFragment;
    }

    @Override
    public boolean loadData(boolean isLoadMoreData) {
        return false;
    }
}
