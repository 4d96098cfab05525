/*
 * Shows a member picker through SelectMemberView. The fragment holds the member list, seat index,
 * close status and selection callback in fields. Each setter stores its value and forwards it to
 * the view only when mView is non-null. initPresenters and getRootView then replay the stored
 * values. Because of this, callers can set up the fragment before its view exists without losing
 * anything.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.view.SelectMemberView;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.tengxunim.trtc.MemberEntity;

import java.util.ArrayList;
import java.util.List;

public class SelectMemberFragment extends BaseFragment {

    /**
     * The fragment owns this list and never replaces it. setList clears and refills it, and the
     * same instance is handed to the view, so the view and the fragment always point at one list.
     */
    private List<MemberEntity> mMemberEntityList = new ArrayList<>();
    private SelectMemberView mView;
    private SelectMemberView.OnSelectedCallback mOnCallBack;

    private boolean mIsClose = false;
    /**
     * Defaults to seat 0 until setSeatIndex is called.
     */
    private int mSeatPosition = 0;

    @Override
    protected void initPresenters() {
        // The current list, callback and seat index are passed in here, so values set before
        // creation take effect.
        mView = new SelectMemberView(getActivity(), mMemberEntityList);
        mView.setOnSelectedCallback(mOnCallBack);
        mView.setSeatIndex(mSeatPosition);
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = mView.obtainRootView(
                MResourceUtils.getLayoutId(getActivity(), "trtcvoiceroom_view_select")
        );
        // 因为上面的 rootView 已经由 mView 实例化，所以调用 initView() 中 findViewById,就可以拿到控件了
        mView.initView();
        mView.initData();
        // Replays the close status and list stored by the setters, now that the widgets exist.
        mView.updateCloseStatus(mIsClose);
        mView.setList(mMemberEntityList);
        return rootView;
    }

    @Override
    public boolean loadData(boolean isLoadMoreData) {
        return false;
    }

    public void setList(List<MemberEntity> mList){
        // Copies from the caller rather than keeping its list. A null or empty argument leaves the
        // list empty. For example, setList(null) removes any members that were set before.
        mMemberEntityList.clear();
        if (mList != null && mList.size() != 0) {
            mMemberEntityList.addAll(mList);
        }
        if (mView != null) {
            mView.setList(mMemberEntityList);
        }
    }

    public void setOnSelectedCallback(SelectMemberView.OnSelectedCallback mOnCallBack) {
        this.mOnCallBack = mOnCallBack;
        if (mView != null) {
            mView.setOnSelectedCallback(mOnCallBack);
        }
    }

    public void setSeatIndex(int seatIndex) {
        this.mSeatPosition = seatIndex;
        if (mView != null) {
            mView.setSeatIndex(seatIndex);
        }
    }

    public void updateCloseStatus(boolean isClose) {
        this.mIsClose = isClose;
        if (mView != null) {
            mView.updateCloseStatus(isClose);
        }
    }

    public void notifyDataSetChanged() {
        // Sends the stored close status to the view again. The member list is not sent again here.
        if (mView != null) {
            mView.updateCloseStatus(mIsClose);
        }
    }
}
