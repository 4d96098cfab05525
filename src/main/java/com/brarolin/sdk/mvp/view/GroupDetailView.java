/*
 * Drives the settings screen for one IM group. It loads group info and the member list from the
 * Tencent IM SDK, then fills the header, the switches and the member strip. It then looks up the
 * logged-in user's role to decide which owner or admin controls appear. Switch changes go to IM
 * through TxImUtils or to the server through the presenter, and the join and bind switches are
 * flipped back when either side fails. Calling setChecked from code also fires the change
 * listeners, so the boolean Init fields are raised just before such calls to make the listener
 * skip that one event. Quitting or dissolving the group happens in IM first and is reported to the
 * presenter only on success, and the presenter callbacks then leave the screen.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.brarolin.sdk.adapter.GroupMemberAdapter;
import com.brarolin.sdk.bean.CustomBean;
import com.brarolin.sdk.bean.SendSystemMsgBean;
import com.brarolin.sdk.dialog.NormalDialog;
import com.brarolin.sdk.fragment.CreateNoticeFragment;
import com.brarolin.sdk.fragment.FirstFragment;
import com.brarolin.sdk.fragment.GroupMemberFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.GroupDetailContract;
import com.brarolin.sdk.mvp.presenter.GroupDetailPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.LogUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.MainHandler;
import com.brarolin.sdk.utils.SdkManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.brarolin.sdk.utils.tengxunim.TxImUtils;
import com.brarolin.sdk.weight.NewCircleView;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMManagerImpl;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GroupDetailView extends BaseView implements GroupDetailContract.View {

    /*默认role -1 */
    private int mRole = -1;
    /**
     * IM group ID passed in through the constructor; groups whose ID contains "USER" also get the
     * notice row and, for owners, the game-bind row.
     */
    String mGroupId;
    private GroupDetailPresenter mPresenter;
    private ImageView mTopReturnImg;
    private NewCircleView mHeadImg;
    private TextView mNameTxt;
    private TextView mNumMember;
    private RecyclerView mRecycle;
    private RelativeLayout mMemberRel;
    private TextView mDesTxt;
    private RelativeLayout mApplyListRel;
    private Switch mSwitch1;
    private Switch mSwitch2;
    private LinearLayout mJoinPartLin;
    private Switch mSwitch3;
    private Switch mSwitch4;
    private RelativeLayout mBindRel;
    private Switch mSwitch5;
    private RelativeLayout mCreateRel;
    private TextView mExitTxt;
    private View mMemberView;

    /**
     * Each of these flags makes its switch listener skip exactly one change event, the one caused
     * by code calling setChecked, and the listener clears it again; mIsInit starts true, so the
     * first change of the join switch is skipped unless refreshRoleView clears it first.
     */
    private boolean mIsInit = true;
    private boolean mIsAllMuteInit = false;
    private boolean mTopInit = false;
    private boolean mBindInit = false;
    /**
     * Created on first use and reused for both the quit and the dissolve confirmation.
     */
    private NormalDialog mNormalDialog;

    public GroupDetailView(Context context, String groupId) {
        super(context);
        mGroupId = groupId;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (GroupDetailPresenter) presenter;
    }

    @Override
    public void initView() {
        mTopReturnImg = MResourceUtils.getView(mView, "top_return");
        mHeadImg = MResourceUtils.getView(mView, "head_img");
        mNameTxt = MResourceUtils.getView(mView, "group_name_txt");
        mNumMember = MResourceUtils.getView(mView, "num_member");
        mRecycle = MResourceUtils.getView(mView, "recycle");
        mMemberRel = MResourceUtils.getView(mView, "member_rel");
        mDesTxt = MResourceUtils.getView(mView, "des_txt");
        mApplyListRel = MResourceUtils.getView(mView, "app_list_rel");
        mSwitch1 = MResourceUtils.getView(mView, "switch_1");
        mSwitch2 = MResourceUtils.getView(mView, "switch_2");
        mJoinPartLin = MResourceUtils.getView(mView, "join_part_lin");
        mSwitch3 = MResourceUtils.getView(mView, "switch_3");
        mSwitch4 = MResourceUtils.getView(mView, "switch_4");
        mBindRel = MResourceUtils.getView(mView, "bind_rel");
        mSwitch5 = MResourceUtils.getView(mView, "switch_5");
        mCreateRel = MResourceUtils.getView(mView, "create_rel");
        mExitTxt = MResourceUtils.getView(mView, "exit");
        mMemberView = MResourceUtils.getView(mView, "member_view");

        // Each row action here runs only when CommUtils.isFastClick() returns true, and navigation
        // goes through the chat fragment returned by FirstFragment.getChatPartFragment().
        mTopReturnImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommUtils.isFastClick()) {
                    FirstFragment.getChatPartFragment().toPreviousFragment();
                }
            }
        });

        mMemberView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommUtils.isFastClick()) {
                    // Pushes a GroupMemberFragment for this group onto the chat fragment stack.
                    FirstFragment.getChatPartFragment().addChatFragment(null, GroupMemberFragment.getInstance(mGroupId));
                }
            }
        });

        mCreateRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommUtils.isFastClick()) {
                    FirstFragment.getChatPartFragment().addChatFragment(null, CreateNoticeFragment.getInstance());
                }
            }
        });

        mExitTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommUtils.isFastClick()) {
                    exitDialogShow();
                }
            }
        });
    }

    /**
     * The choice rests on mRole, which stays -1 until the role lookup in refreshView succeeds, so
     * until then every user gets the quit dialog.
     */
    private void exitDialogShow() {
        if (mRole == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER) {
            twiceDialogShow("解散群聊", "您确认解散该群?");
        } else {
            twiceDialogShow("退出群聊", "您确认退出群聊?");
        }
    }

    /**
     * The same NormalDialog instance is reused: each call replaces its listener and its arguments,
     * and it is added to the fragment manager only when it is not already added; sure() checks
     * mRole again at click time rather than relying on the title.
     */
    private void twiceDialogShow(String title, String content) {
        if (mNormalDialog == null) {
            mNormalDialog = new NormalDialog();
        }

        mNormalDialog.setLister(new NormalDialog.BtnLister() {
            @Override
            public void sure() {
                mNormalDialog.dismiss();
                if (mRole == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER) {
                    // The group is dissolved in IM first, and the server is told through the
                    // presenter only when IM reports success; an IM failure does nothing.
                    TxImUtils.getInstance().deleteGroup(mGroupId, new TxImUtils.CallBack() {
                        @Override
                        public void callSuccess() {
                            mPresenter.deleteGroup(CommUtils.getUserId(), mGroupId);
                        }

                        @Override
                        public void callFail() {

                        }
                    });
                } else {
                    // Quitting follows the same order: the IM quit runs first, then the presenter
                    // records "quit" for the current user.
                    TxImUtils.getInstance().quitGroup(mGroupId, new TxImUtils.CallBack() {
                        @Override
                        public void callSuccess() {
                            mPresenter.updateUserChatInfo(mGroupId, CommUtils.getUserId(), "quit");
                        }

                        @Override
                        public void callFail() {

                        }
                    });
                }
            }

            @Override
            public void cancle() {
                mNormalDialog.dismiss();
            }
        });

        mNormalDialog.setArguments(NormalDialog.getBundleCenter(title, content, "取消", "确定", false, false));
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, but that transaction is lost if the state is later restored.
        if (!mNormalDialog.isAdded()) {
            mActivity.getFragmentManager().beginTransaction()
                    .add(mNormalDialog, "TWICE_DIALOG")
                    .commitAllowingStateLoss();
        }
    }


    @Override
    public void initData() {
        //获取群资料
        List<String> strings = new ArrayList<>();
        strings.add(mGroupId);

        V2TIMManager.getGroupManager().getGroupsInfo(strings, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                // A null or empty result, or a missing group info, leaves the screen as laid out
                // and shows no message.
                if (v2TIMGroupInfoResults == null || v2TIMGroupInfoResults.size() <= 0 || v2TIMGroupInfoResults.get(0) == null || v2TIMGroupInfoResults.get(0).getGroupInfo() == null) {
                    return;
                }

                refreshView(v2TIMGroupInfoResults.get(0).getGroupInfo());
            }

            @Override
            public void onError(int code, String msg) {
                showToast("获取群资料失败，请稍后重试");
            }
        });

        //获取群成员
        V2TIMManager.getGroupManager().getGroupMemberList(mGroupId, 0, 0L, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                // Only the single page that getGroupMemberList returns for filter 0 and sequence 0
                // is shown; a null or empty member list leaves the strip without an adapter.
                if (v2TIMGroupMemberInfoResult == null || v2TIMGroupMemberInfoResult.getMemberInfoList() == null || v2TIMGroupMemberInfoResult.getMemberInfoList().size() <= 0) {
                    return;
                }

                refreshMember(v2TIMGroupMemberInfoResult.getMemberInfoList());
            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.eOther("[" + code + "->" + desc + "]");
                showToast("出现错误【" + code + ":" + desc + "】");
            }
        });

        mSwitch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Skips the event raised when refreshRoleView syncs this switch from the group's
                // add option.
                if (mIsInit) {
                    mIsInit = false;
                    return;
                }

                // Checked maps to IM type 2 and join type "FreeAccess", unchecked to type 1 and
                // "NeedPermission"; for example, turning the switch on calls
                // setAutoJoinInfo(groupId, 2, ...) and then updateGroup(groupId, "FreeAccess",
                // true).
                int type = 1;
                if (b) {
                    type = 2;
                }
                TxImUtils.getInstance().setAutoJoinInfo(mGroupId, type, new TxImUtils.CallBack() {
                    @Override
                    public void callSuccess() {
                        String joinType = "NeedPermission";
                        if (b) {
                            joinType = "FreeAccess";
                        }
                        // The server update runs only after IM has accepted the change; if the
                        // server then fails, updateGroupFailed turns the switch back.
                        mPresenter.updateGroup(mGroupId, joinType, b);
                    }

                    @Override
                    public void callFail() {
                        // The guard is raised before the revert so that the revert does not call
                        // IM a second time.
                        mIsInit = true;
                        mSwitch1.setChecked(!b);
                    }
                });
            }
        });

        mSwitch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The skip-once guard for this switch is checked inside allMuteSet.
                allMuteSet(b);
            }
        });

        mSwitch3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The checked state goes straight to IM; errors are shown as a toast posted to the
                // main thread, and the switch stays where the user left it.
                TxImUtils.getInstance().setReceiveMessageOpt(mGroupId, b, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(int code, String desc) {
                        MainHandler.getInstance().post(() -> showToast(code + desc));
                    }
                });
            }
        });

        mSwitch4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // refreshView raises mTopInit before it mirrors the current pinned state into this
                // switch.
                if (mTopInit) {
                    mTopInit = false;
                    return;
                }
                TxImUtils.getInstance().setTopConversation(true, b, mGroupId, null);
            }
        });

        mSwitch5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (mBindInit) {
                    mBindInit = false;
                    return;
                }

                // Unchecking sends game ID "0" to unbind, and checking binds Constants.mGameId; IM
                // itself is updated later, in bindGameSuccess, after the server call succeeds.
                String gameId = "0";
                if (b) {
                    gameId = Constants.mGameId;
                }
                mPresenter.bindGame(mGroupId, gameId, b);
            }
        });
    }

    /**
     * After IM applies the mute, builds a "groupTips" system message that carries the new mute
     * state, the caller's role, the caller's ID and a display name, and sends it through the
     * presenter; an IM failure sends nothing.
     */
    private void allMuteSet(boolean b) {
        if (mIsAllMuteInit) {
            mIsAllMuteInit = false;
            return;
        }
        TxImUtils.getInstance().setAllJinYan(mGroupId, b, new TxImUtils.CallBack() {
            @Override
            public void callSuccess() {
                SendSystemMsgBean systemMsgBean = new SendSystemMsgBean();
                systemMsgBean.setResetApiType("groupTips");

                SendSystemMsgBean.Item item = new SendSystemMsgBean.Item();
                if (b) {
                    item.setAllmute(true);
                } else {
                    item.setAllmute(false);
                }
                item.setRole(mRole);
                item.setSender(CommUtils.getUserId());
                // The display name falls back to the username when the nickname is empty.
                item.setSendername(TextUtils.isEmpty(Constants.mLoginBean.getNicename()) ? Constants.mLoginBean.getUsername() : Constants.mLoginBean.getNicename());
                systemMsgBean.setData(item);

                // If Gson throws, the notice is still sent, with an empty custom string.
                String customStr = "";
                try {
                    customStr = new Gson().toJson(systemMsgBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mPresenter.sendSystemNotice(mGroupId, "", customStr);
            }

            @Override
            public void callFail() {

            }
        });
    }

    /**
     * Builds a new adapter on each call; orientation 0 is RecyclerView's horizontal layout, so the
     * members show as one scrolling row.
     */
    private void refreshMember(List<V2TIMGroupMemberFullInfo> fullInfoList) {
        GroupMemberAdapter memberAdapter = new GroupMemberAdapter(mContext, fullInfoList);
        mRecycle.setLayoutManager(new LinearLayoutManager(mContext, 0, false));
        mRecycle.setAdapter(memberAdapter);
    }

    /**
     * Fills the header and the mute, receive and pin switches, then asks IM for the logged-in
     * user's own member record to learn the role, which feeds refreshRoleView with the same group
     * info.
     */
    private void refreshView(V2TIMGroupInfo groupInfo) {
        CommUtils.loadImgDefault(mContext, groupInfo.getFaceUrl() + "", mHeadImg, MResourceUtils.getDrawableId(mContext, "group_head_1"));
        mNameTxt.setText(groupInfo.getGroupName() + "");
        mNumMember.setText(groupInfo.getMemberCount() + "");
        // An empty introduction shows a placeholder text instead.
        mDesTxt.setText(TextUtils.isEmpty(groupInfo.getIntroduction()) ? "暂无简介" : groupInfo.getIntroduction());

        /*群状态*/
        if (groupInfo.isAllMuted()) {
            // mIsAllMuteInit is raised before the switch is checked, so allMuteSet ignores that
            // event and sends neither a mute change nor a notice.
            mIsAllMuteInit = true;
            mSwitch2.setChecked(true);
        } else {
            mIsAllMuteInit = false;
            mSwitch2.setChecked(false);
        }

        /*消息接收*/
        if (groupInfo.getRecvOpt() == 1) {
            // The receive switch is checked only when getRecvOpt() returns 1.
            mSwitch3.setChecked(true);
        } else {
            mSwitch3.setChecked(false);
        }

        // The pinned state is read through a callback, and mTopInit is raised only when the switch
        // is about to be checked.
        TxImUtils.getConversationIsTop(mGroupId, new TxImUtils.TopBack() {
            @Override
            public void isTop(boolean isTop) {
                if (isTop) {
                    mTopInit = true;
                } else {
                    mTopInit = false;
                }
                mSwitch4.setChecked(isTop);
            }
        });

        //获取群成员权限
        List<String> userIDList = new ArrayList<>();
        userIDList.add(V2TIMManager.getInstance().getLoginUser());
        // Requests only the logged-in user; if this fails or returns nothing, mRole keeps its
        // previous value and refreshRoleView is not called, so the exit button and the role rows
        // keep their layout state.
        V2TIMManagerImpl.getGroupManager().getGroupMembersInfo(mGroupId, userIDList, new V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupMemberFullInfo> v2TIMGroupMemberFullInfos) {
                if (v2TIMGroupMemberFullInfos == null || v2TIMGroupMemberFullInfos.size() <= 0 || v2TIMGroupMemberFullInfos.get(0) == null) {
                    return;
                }

                mRole = v2TIMGroupMemberFullInfos.get(0).getRole();
                refreshRoleView(groupInfo);
            }

            @Override
            public void onError(int code, String desc) {

            }
        });

    }

    /**
     * Owners and admins get the join section, and only owners get the dissolve label on the exit
     * button, while everyone else gets the quit label; in groups whose ID contains "USER", owners
     * and admins also get the notice row, and only owners get the game-bind row.
     */
    private void refreshRoleView(V2TIMGroupInfo groupInfo) {
        mExitTxt.setVisibility(View.VISIBLE);
        if (mRole == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER || mRole == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN) {
            if (mRole == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER) {
                mExitTxt.setText("解散群聊");
            } else {
                mExitTxt.setText("退出群聊");
            }
            mJoinPartLin.setVisibility(View.VISIBLE);

            /*进群方式*/
            if (mSwitch1.isChecked() != (groupInfo.getGroupAddOpt() == 2)) {
                // The join switch is on only when the add option is 2. mIsInit is set so that
                // change does not reach IM.
                mIsInit = true;
                mSwitch1.setChecked(groupInfo.getGroupAddOpt() == 2);
            } else {
                // When the switch already matches the group, the guard is cleared so that the next
                // user toggle reaches IM, which also overrides the initial true value of mIsInit.
                mIsInit = false;
            }

            if (mGroupId != null && mGroupId.contains("USER")) {
                mCreateRel.setVisibility(View.VISIBLE);

                if (mRole == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER) {
                    mBindRel.setVisibility(View.VISIBLE);
                    Map<String, byte[]> infoMap = groupInfo.getCustomInfo();
                    // The bind switch is turned on only when the "groupdata" custom field parses
                    // into a CustomBean whose bind game ID equals Constants.mGameId; the bytes are
                    // decoded with the platform default charset, and a parse error leaves the
                    // switch as it was.
                    if (infoMap != null && infoMap.get("groupdata") != null && !TextUtils.isEmpty(new String(infoMap.get("groupdata")))) {
                        CustomBean customBean = null;
                        try {
                            customBean = new Gson().fromJson(new String(infoMap.get("groupdata")), CustomBean.class);
                            if (customBean != null && !TextUtils.isEmpty(customBean.getBindGameId()) && customBean.getBindGameId().equals(Constants.mGameId)) {
                                mBindInit = true;
                                mSwitch5.setChecked(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    mBindRel.setVisibility(View.GONE);
                }
            } else {
                mBindRel.setVisibility(View.GONE);
            }
        } else {
            mJoinPartLin.setVisibility(View.GONE);
            mExitTxt.setText("退出群聊");
        }

    }

    @Override
    public void updateGroupSuccess(boolean b) {

    }

    @Override
    public void updateGroupFailed(boolean b) {
        // The server rejected a join-mode change that IM had already accepted; the switch is
        // flipped back with the guard raised, so no new IM call is made.
        mIsInit = true;
        mSwitch1.setChecked(!b);
    }

    @Override
    public void bindGameSuccess(boolean b, String gameId) {
        // Runs once the server has accepted the bind or unbind; IM is then updated with the game
        // ID and this app's name, and an IM failure flips the switch back under the guard.
        TxImUtils.getInstance().setBindGame(mGroupId, gameId, CommUtils.getAppName(SdkManager.getApplicationContext()), new TxImUtils.CallBack() {
            @Override
            public void callSuccess() {

            }

            @Override
            public void callFail() {
                mBindInit = true;
                mSwitch5.setChecked(!b);
            }
        });
    }

    @Override
    public void bindGameFailed(boolean b) {
        // Reverts the bind switch with mBindInit raised, so the revert does not call bindGame
        // again.
        mBindInit = true;
        mSwitch5.setChecked(!b);
    }

    @Override
    public void deleteGroupSuccess() {
        // Both success paths drop the local conversation for this group and return to the
        // conversation list.
        TxImUtils.deleteConversation(true, mGroupId, null);
        FirstFragment.getChatPartFragment().toConversationFragment();
    }

    @Override
    public void updateUserChatInfoSuccess() {
        TxImUtils.deleteConversation(true, mGroupId, null);
        FirstFragment.getChatPartFragment().toConversationFragment();
    }
}
