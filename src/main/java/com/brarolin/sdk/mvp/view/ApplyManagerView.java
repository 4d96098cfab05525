/*
 * Lists pending join applications for the current group chat and lets them be accepted or refused,
 * one row at a time or in bulk. initData pulls the list through the GroupChatPresenter of the
 * current NewChatFragment into mGroupMembers, which the adapter shares and is told to redraw after
 * each change. Accepting or refusing goes through TxImUtils, and each success is passed to the
 * presenter with type "join" or "quit". updateUserChatInfoSuccess then drops the matching entry.
 * The right-hand text switches between normal mode and an edit mode, in which rows can be selected
 * and the bottom bar acts on the selection.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolin.sdk.adapter.GroupApplyAdapter;
import com.brarolin.sdk.fragment.FirstFragment;
import com.brarolin.sdk.fragment.NewChatFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.ApplyManagerContract;
import com.brarolin.sdk.mvp.presenter.ApplyManagerPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.MainHandler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.brarolin.sdk.utils.tengxunim.TxImUtils;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.GroupApplyInfo;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.presenter.GroupChatPresenter;
import com.brarolin.sdk.utils.tengxunim.otherpart.core.component.interfaces.IUIKitCallback;
import com.tencent.imsdk.v2.V2TIMGroupApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 入群申请管理
 */
public class ApplyManagerView extends BaseView implements ApplyManagerContract.View,GroupApplyAdapter.ClickLister{
    private ImageView mTopReturnImg;
    private TextView mRightTxt;
    private TextView mLeftTxt;
    private RecyclerView mRecycle;
    private TextView mEmptyTxt;

    private LinearLayout mBottomLin;
    private LinearLayout mCancelLin;
    private LinearLayout mSureLin;

    private ApplyManagerPresenter mPresenter;
    /**
     * Shared backing list. The adapter is built on it and refreshed with it, and entries are
     * removed from it as applications are handled.
     */
    private ArrayList<GroupApplyInfo> mGroupMembers = new ArrayList<>();
    private GroupApplyAdapter mAdapter;

    public ApplyManagerView(Context context) {
        super(context);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (ApplyManagerPresenter) presenter;
    }

    @Override
    public void initView() {
        mTopReturnImg = MResourceUtils.getView(mView,"top_return");
        mRightTxt = MResourceUtils.getView(mView,"right_txt");
        mLeftTxt = MResourceUtils.getView(mView,"left_txt");
        mRecycle = MResourceUtils.getView(mView,"recycle");
        mEmptyTxt = MResourceUtils.getView(mView, "empty_txt");
        mBottomLin = MResourceUtils.getView(mView, "bottom_lin");
        mCancelLin = MResourceUtils.getView(mView, "cancel_lin");
        mSureLin = MResourceUtils.getView(mView, "sure_lin");
        mEmptyTxt.setText("暂无申请");

        mAdapter = new GroupApplyAdapter(mContext,mGroupMembers,this);
        mRecycle.setLayoutManager(new LinearLayoutManager(mContext,androidx.recyclerview.widget.RecyclerView.VERTICAL,false));
        mRecycle.setAdapter(mAdapter);

        mTopReturnImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back action runs only when CommUtils.isFastClick() returns true, which
                // throttles repeated taps.
                if (CommUtils.isFastClick())
                    FirstFragment.getChatPartFragment().toPreviousFragment();
            }
        });

        mRightTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // contentDescription "no" means not in edit mode yet; otherwise the button selects all
                if (mRightTxt.getContentDescription().toString().equals("no")){
                    // Entering edit mode shows the left exit text and the bottom action bar, hides
                    // the back arrow, and switches the adapter to its edit display.
                    mRightTxt.setContentDescription("yes");
                    mRightTxt.setText("全选");
                    mLeftTxt.setVisibility(View.VISIBLE);
                    mTopReturnImg.setVisibility(View.GONE);
                    mBottomLin.setVisibility(View.VISIBLE);
                    mAdapter.setShowEdit(true);
                }else{
                    // Once in edit mode, the same button marks every entry selected and leaves the
                    // mode unchanged.
                    for (int i = 0; i < mGroupMembers.size(); i++) {
                        mGroupMembers.get(i).setSelect(true);
                    }
                    mAdapter.setData(mGroupMembers);
                }
            }
        });

        mCancelLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommUtils.isFastClick())
                    cancelClick();
            }
        });

        mSureLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommUtils.isFastClick())
                    sureClick();
            }
        });

        mLeftTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftTxtClick();
            }
        });
    }

    @Override
    public void initData() {
        // If no group presenter is available, nothing is requested and the list and empty view
        // keep their current state.
        GroupChatPresenter groupPresenter = NewChatFragment.getNowFragment().getGroupPresenter();
        if (groupPresenter != null)
        groupPresenter.loadApplyList(new IUIKitCallback<List<GroupApplyInfo>>() {
            @Override
            public void onSuccess(List<GroupApplyInfo> data) {
                super.onSuccess(data);
                // A null or empty result keeps the entries already held, so the empty text shows
                // only if the list was already empty.
                if (data != null && data.size() > 0) {
                    mGroupMembers.clear();
                    mGroupMembers.addAll(data);
                }
                // The visibility toggle and adapter refresh are posted through MainHandler instead
                // of running inside the callback.
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (mGroupMembers.isEmpty())
                            showNoData(true);
                        else
                            showNoData(false);

                        mAdapter.setData(mGroupMembers);
                    }
                });
            }

            @Override
            public void onError(String module, final int errCode, final String errMsg) {
                // Load failures reach only the base callback, and the screen is left unchanged.
                super.onError(module, errCode, errMsg);
            }
        });
    }

    private void showNoData(boolean isShow) {
        if (isShow){
            mEmptyTxt.setVisibility(View.VISIBLE);
            mRecycle.setVisibility(View.GONE);
        } else{
            mEmptyTxt.setVisibility(View.GONE);
            mRecycle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void allClick(int position) {
        // A row tap toggles that row's selection only in edit mode; outside edit mode it does
        // nothing.
        if(mAdapter.getIsShowEdit()){
            mGroupMembers.get(position).setSelect(!mGroupMembers.get(position).isSelect());
            mAdapter.setData(mGroupMembers);
        }
    }

    @Override
    public void btnClick(int position) {
        // Single-row accept: only the tapped application is agreed. On success it is reported as
        // "join" so that updateUserChatInfoSuccess can remove it. A failure is ignored and the row
        // stays.
        GroupApplyInfo info = mGroupMembers.get(position);
        if (info.getGroupApplication() != null){
            TxImUtils.getInstance().agreeGroupJoinApply(info.getGroupApplication(), new TxImUtils.CallBack() {
                @Override
                public void callSuccess() {
                    sureNext(info.getGroupApplication().getGroupID(),info.getGroupApplication().getFromUser(),"join");
                }

                @Override
                public void callFail() {

                }
            });
        }
    }
    /**
     * Hands the handled application to the presenter. The type string says whether the applicant
     * was accepted ("join") or refused ("quit").
     */
    private void sureNext(String groupId,String userId,String type){
        mPresenter.updateUserChatInfo(groupId,userId,type);
    }
    private void cancelClick() {
        // Walks a copy so the loop is not disturbed if mGroupMembers shrinks while refusals are
        // handled. Each selected entry that has an application gets its own refuse call and, on
        // success, its own "quit" update. Entries without an application are skipped.
        ArrayList<GroupApplyInfo> cloneIms = new ArrayList<>();
        cloneIms.addAll(mGroupMembers);
        for (int i = 0; i < cloneIms.size(); i++) {
            GroupApplyInfo info = cloneIms.get(i);
            if (info.isSelect()){
                if (info.getGroupApplication() != null){
                    TxImUtils.getInstance().refuseGroupJoinApply(info.getGroupApplication(), new TxImUtils.CallBack() {
                        @Override
                        public void callSuccess() {
                            sureNext(info.getGroupApplication().getGroupID(),info.getGroupApplication().getFromUser(),"quit");
                        }

                        @Override
                        public void callFail() {

                        }
                    });
                }
            }
        }
    }

    private void sureClick() {
        // Same walk as cancelClick, but it agrees each selected application and reports "join". A
        // failure on one entry does not stop the others.
        ArrayList<GroupApplyInfo> cloneIms = new ArrayList<>();
        cloneIms.addAll(mGroupMembers);
        for (int i = 0; i < cloneIms.size(); i++) {
            GroupApplyInfo info = cloneIms.get(i);
            if (info.isSelect()){
                if (info.getGroupApplication() != null){
                    TxImUtils.getInstance().agreeGroupJoinApply(info.getGroupApplication(), new TxImUtils.CallBack() {
                        @Override
                        public void callSuccess() {
                            sureNext(info.getGroupApplication().getGroupID(),info.getGroupApplication().getFromUser(),"join");
                        }

                        @Override
                        public void callFail() {

                        }
                    });
                }
            }
        }
    }

    @Override
    public void updateUserChatInfoSuccess(String groupId, String userId) {
        // Empty ids cannot match any application, so they are ignored.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(userId))
            return;
        // Only the first entry whose group and applicant both match is removed, and then the
        // adapter and empty view are refreshed. For example, with one entry left, removing it
        // shows the empty text.
        for (int i = 0; i < mGroupMembers.size(); i++) {
            V2TIMGroupApplication groupApplication = mGroupMembers.get(i).getGroupApplication();
            if (groupApplication != null && groupApplication.getGroupID().equals(groupId) && groupApplication.getFromUser().equals(userId)){
                mGroupMembers.remove(mGroupMembers.get(i));
                mAdapter.setData(mGroupMembers);
                if (mGroupMembers.size() > 0)
                    showNoData(false);
                else
                    showNoData(true);
                return;
            }
        }
    }

    private void leftTxtClick() {
        // Leaves edit mode by restoring the "no" marker that the right text checks and undoing
        // each visibility change made on entry. Select flags are not cleared here.
        mRightTxt.setContentDescription("no");
        mRightTxt.setText("多选");
        mLeftTxt.setVisibility(View.GONE);
        mTopReturnImg.setVisibility(View.VISIBLE);
        mBottomLin.setVisibility(View.GONE);
        mAdapter.setShowEdit(false);
    }
}
