/*
 * Displays a chat group member's profile and lets the current user open a transfer page for that
 * member. initData sends two IM group-member queries in the same group, one for the viewed member
 * from ChatInfo and one for the current user. Each answer arrives on an IM callback and is posted
 * to the main thread. The member's answer fills the name, avatar, ID text, join date, mute
 * deadline and role. The current user's own role decides whether the ID line is shown. The two
 * results touch separate view properties, so it does not matter which arrives first.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.bean.StepBoxBean;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.FloatType;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.MainHandler;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.ChatInfo;
import com.brarolin.sdk.utils.tengxunim.otherpart.core.component.LineControllerView;
import com.brarolin.sdk.weight.NewCircleView;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

public class UserDetailView extends BaseView implements View.OnClickListener {
    private ChatInfo mChatInfo;
    private ImageView mTopReturn;
    private NewCircleView mHeadImg;
    TextView mNameTxt;
    TextView mUserIdTxt;
    LineControllerView mAddTimeView;
    LineControllerView mJInYanTimeView;
    LineControllerView mActionTypeView;
    TextView mZhuanZhangTxt;
    private String mHeadStr;
    /**
     * Last successfully loaded viewed member; stays null until the query answers, which the
     * transfer click checks.
     */
    private V2TIMGroupMemberFullInfo mUserInfo;
    private String mGroupId;
    /**
     * Role values start at -1, meaning not yet known, and are reset in initData so a repeated load
     * does not keep old roles.
     */
    private int mSelfRole=-1;
    private int mMemberRole=-1;
    public UserDetailView(Context context,String groupId,ChatInfo chatInfo) {
        super(context);
        this.mChatInfo=chatInfo;
        mGroupId=groupId;
    }

    @Override
    public void initView() {
        mTopReturn= MResourceUtils.getView(mView,"top_return");
        mHeadImg= MResourceUtils.getView(mView,"img");
        mNameTxt= MResourceUtils.getView(mView,"name");
        mUserIdTxt= MResourceUtils.getView(mView,"userid");
        mAddTimeView= MResourceUtils.getView(mView,"join_time");
        mJInYanTimeView= MResourceUtils.getView(mView,"jinyan_time");
        mActionTypeView= MResourceUtils.getView(mView,"action_type");
        mZhuanZhangTxt= MResourceUtils.getView(mView,"zhuanzhang");

        mActionTypeView.setName("群成员角色");
        mAddTimeView.setName("加群日期");
        mJInYanTimeView.setName("禁言截止日期");

        mTopReturn.setOnClickListener(this);
        mZhuanZhangTxt.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mSelfRole=-1;
        mMemberRole=-1;
        if (mChatInfo != null && !TextUtils.isEmpty(mChatInfo.getId())){
            getUserInfo(mChatInfo.getId(),false);
        }
        getUserInfo(CommUtils.getUserId(),true);
    }

    /**
     * Queries one member of mGroupId. Errors are ignored, and any answer that is not exactly one
     * entry is dropped, so the views keep their layout defaults. isSelf routes the result to
     * initSelf or to initView.
     */
    private void getUserInfo(String userId,boolean isSelf){
        List<String> userIdList=new ArrayList<>();
        userIdList.add(userId);
        V2TIMManager.getGroupManager().getGroupMembersInfo(mGroupId, userIdList, new V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>>() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onSuccess(List<V2TIMGroupMemberFullInfo> v2TIMGroupMemberFullInfos) {
                if (v2TIMGroupMemberFullInfos == null || v2TIMGroupMemberFullInfos.size() != 1){
                    return;
                }
                V2TIMGroupMemberFullInfo userInfo=v2TIMGroupMemberFullInfos.get(0);
                if (isSelf){
                    initSelf(userInfo);
                }else {
                    mUserInfo=v2TIMGroupMemberFullInfos.get(0);
                    initView(userInfo);
                }
            }
        });
    }

    /**
     * Posted to the main thread because the IM callback may arrive on another thread. Only an
     * owner or admin sees the viewed member's ID line; -1, an ordinary member and any other role
     * hide it.
     */
    private void initSelf(final V2TIMGroupMemberFullInfo info) {
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (info != null){
                    mSelfRole=info.getRole();
                    if (mSelfRole == -1 || mSelfRole == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER){
                        mUserIdTxt.setVisibility(View.GONE);
                    }else if (mSelfRole == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER|| mSelfRole == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN){
                        mUserIdTxt.setVisibility(View.VISIBLE);
                    }else {
                        mUserIdTxt.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void initView(final V2TIMGroupMemberFullInfo info) {
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (info == null){
                    return;
                }

                // The transfer button is shown only when both IDs are known and differ, so a user
                // cannot transfer to themselves.
                if (info.getUserID()!=null && CommUtils.getUserId()!=null && !CommUtils.getUserId().equals(info.getUserID())){
                    mZhuanZhangTxt.setVisibility(View.VISIBLE);
                }else {
                    mZhuanZhangTxt.setVisibility(View.GONE);
                }

                mHeadStr=info.getFaceUrl()==null?"":info.getFaceUrl();
                // Both the placeholder and the error image use the default head drawable, so an
                // empty face URL still shows an avatar.
                Glide.with(mContext).load(mHeadStr != null?mHeadStr:"").placeholder(MResourceUtils.getDrawableId(mContext,"default_head")).error(MResourceUtils.getDrawableId(mContext,"default_head")).diskCacheStrategy(DiskCacheStrategy.ALL).into(mHeadImg);
                mNameTxt.setText(TextUtils.isEmpty(info.getNickName())?"暂无昵称":info.getNickName());
                mUserIdTxt.setText(info.getUserID() == null?"ID:0":"ID:"+info.getUserID());
                mAddTimeView.setContent(CommUtils.getDateToStringTimeForm(info.getJoinTime(),true));
                // getMuteUntil is multiplied by 1000L, turning seconds into milliseconds, e.g. 120
                // becomes 120000. When it is not positive, the mute row's visibility is left
                // untouched.
                if (info.getMuteUntil() > 0){
                    String jinYanTime=CommUtils.getJinYanTime(info.getMuteUntil() * 1000L);
                    if (jinYanTime != null && !jinYanTime.equals("0")){
                        mJInYanTimeView.setVisibility(View.VISIBLE);
                        mJInYanTimeView.setContent(jinYanTime);
                    }else {
                        mJInYanTimeView.setVisibility(View.GONE);
                    }
                }
                if (info.getRole() == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER){
                    mActionTypeView.setContent("普通成员");
                }else if (info.getRole() == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN){
                    mActionTypeView.setContent("群管理员");
                }else if (info.getRole() == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER){
                    mActionTypeView.setContent("群主");
                }else {
                    mActionTypeView.setContent("未知角色");
                }
                mMemberRole=info.getRole();
            }
        });
    }

    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    @Override
    public void onClick(View v) {
        // Returning goes back to the first page of the float view instead of closing this one.
        if (v.getId() == mTopReturn.getId()){
            PageOperaIm.getInstance().showView(FloatType.FIRST_PAGE,true,null,null,5);
        }else if (v.getId() == mZhuanZhangTxt.getId()){
            if (!CommUtils.isFastClick()){
                return;
            }
            // Guards against a tap before the member query has succeeded or when it returned no
            // user ID.
            if (mUserInfo==null || TextUtils.isEmpty(mUserInfo.getUserID())){
                showToast("获取用户信息失败，请稍后重试");
                return;
            }

            // The box page receives the member's ID, nickname and face URL as para1 to para3 under
            // the "ZHAUNZHANG_PAGE" flag.
            StepBoxBean bean=new StepBoxBean();
            bean.setStepInFlag("ZHAUNZHANG_PAGE");
            bean.setPara1(mUserInfo.getUserID());
            bean.setPara2(mUserInfo.getNickName());
            bean.setPara3(mUserInfo.getFaceUrl());
            CommUtils.startGameBox(mContext,bean);
        }
    }
}
