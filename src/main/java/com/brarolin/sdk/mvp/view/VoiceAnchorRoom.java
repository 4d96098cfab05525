/*
 * Adds the owner's side on top of VoiceBaseRoom and tracks two kinds of pending invitation.
 * Incoming "takeSeat" applications are kept in mInviteList and shown by TrtcApplyFragment.
 * Outgoing "pickSeat" invitations are kept in mPickSeatMap by invitation id, so the seat is known
 * when the listener answers. initData must call super first, since the room object, seat list and
 * frames it uses are set up there; createRoom then runs last. Seat actions report their outcome
 * through the toast helper.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.bean.InviteBean;
import com.brarolin.sdk.bean.VoiceBean;
import com.brarolin.sdk.dialog.NormalDialog;
import com.brarolin.sdk.fragment.AnchorPermFragment;
import com.brarolin.sdk.fragment.TrtcApplyFragment;
import com.brarolin.sdk.fragment.VoiceRoomFragment;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.tengxunim.trtc.TRTCVoiceRoomCallback;
import com.brarolin.sdk.utils.tengxunim.trtc.TRTCVoiceRoomDef;
import com.brarolin.sdk.utils.tengxunim.trtc.VoiceRoomSeatEntity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 音频房主页面
 * The owner opens the room on seat 0; answers seat applications ("takeSeat") in TrtcApplyFragment (chat_fram);
 * on a free or locked seat, locks/unlocks it or invites a listener ("pickSeat") through SeatPeopleView; on a
 * taken seat, mutes or sends its user down through AnchorPermFragment; on exit, closes the room here and on the
 * server.
 */
public class VoiceAnchorRoom extends VoiceBaseRoom {

    private final List<InviteBean> mInviteList = new ArrayList<>();//上麦申请
    /**
     * An entry is removed when its invitation is accepted or rejected; an invitation that gets
     * neither answer keeps its entry.
     */
    private final Map<String, Integer> mPickSeatMap = new HashMap<>();//邀请id和麦位号的映射
    private TrtcApplyFragment mTrtcApplyFragment;
    private AnchorPermFragment mAnchorPermFragment;
    private SeatPeopleView mSeatPeopleView;
    private View mSeatPeopleRoot;
    private NormalDialog mExitDialog;

    public VoiceAnchorRoom(Context context, VoiceBean.Item bean, VoiceRoomFragment frag) {
        super(context, bean, frag);
    }

    @Override
    public void initData() {
        super.initData();
        // The owner starts on a seat with the mic flag on, so the settings dialog opens with the
        // mic shown as open.
        mCurrentRole = 20;
        mVoiceStatus = true;
        mVoiceFram.setVisibility(View.VISIBLE);
        mVoiceRoomSeatAdapter.setEmptyText("邀请上麦");
        mVoiceRoomSeatAdapter.notifyDataSetChanged();

        mTrtcApplyFragment = new TrtcApplyFragment();
        mTrtcApplyFragment.setLister((bean, pos) -> agreeApply(bean));
        mAnchorPermFragment = new AnchorPermFragment();
        mSeatPeopleView = new SeatPeopleView(mContext);
        // The seat panel is a plain view added into dialog_fram, not a fragment. It is therefore
        // shown and hidden by visibility, and closeDialog is overridden to hide it.
        mSeatPeopleRoot = mSeatPeopleView.obtainRootView(MResourceUtils.getLayoutId(mContext, "trtc_seat_people"));
        mSeatPeopleView.initView();
        MResourceUtils.getView(mSeatPeopleRoot, "tv_cancel").setOnClickListener(v -> closeDialog());
        mSeatPeopleRoot.setVisibility(View.GONE);
        ((ViewGroup) mDialogFram).addView(mSeatPeopleRoot);

        mChatFram.setOnClickListener(v -> showDialog(mTrtcApplyFragment, true));
        mExitFram.setOnClickListener(v -> exitDialogShow());
        // createRoom runs last so that its callbacks find the UI and the room delegate already in
        // place.
        createRoom();
    }

    private void createRoom() {
        int roomId;
        try {
            // The room id arrives as a string. A value such as "1234" parses to 1234, while a
            // null, empty or non-numeric value is caught, shows a toast and returns to the first
            // page without creating a room.
            roomId = Integer.parseInt(mBean.getRoom_id());
        } catch (Exception e) {
            showToast("获取房间信息失败，请稍后重试");
            toFirstPage();
            return;
        }
        mTRTCVoiceRoom.createRoom(roomId, (code, msg) -> {
            // Code 0 means the room was created. Only then is the global in-room flag set, which
            // toFirstPage clears again.
            if (code == 0) {
                showToast("开房成功");
                Constants.mIsInVoiceRoom = true;
                mTRTCVoiceRoom.setAudioQuality(2);
            } else {
                showToast("开房失败（" + code + ":" + msg);
                toFirstPage();
            }
        });
    }

    /**
     * Builds a result callback: code 0 shows the given success text, and any other code shows
     * "操作失败:" followed by the message, for example "操作失败:timeout".
     */
    private TRTCVoiceRoomCallback.ActionCallback toast(final String done) {
        return (code, msg) -> showToast(code == 0 ? done : "操作失败:" + msg);
    }

    @Override
    protected void closeDialog() {
        super.closeDialog();
        // The seat panel also has to be hidden, because the base method only hides fragments.
        mSeatPeopleRoot.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(int position) {
        // List position 0 is seat 1, because seat 0 belongs to the owner.
        final int index = changeSeatIndexToModelIndex(position);
        final VoiceRoomSeatEntity entity = mVoiceRoomSeatEntityList.get(position);
        // A taken seat opens the mute and kick dialog; a free or locked seat opens the seat panel.
        if (entity.isUsed) {
            mAnchorPermFragment.setMute(entity.isSeatMute);
            // The listener is replaced on each tap, so it always refers to the seat tapped last.
            // partClick reads entity.isSeatMute when it is tapped.
            mAnchorPermFragment.setLister(new AnchorPermFragment.AnchorPermLister() {
                @Override
                public void partClick(int type) {
                    // Type 0 toggles mute: a muted seat is unmuted with "已解除禁麦", an open one is
                    // muted with "已禁麦". Any other type sends the user down.
                    if (type == 0) {
                        mTRTCVoiceRoom.muteSeat(index, !entity.isSeatMute, toast(entity.isSeatMute ? "已解除禁麦" : "已禁麦"));
                    } else {
                        mTRTCVoiceRoom.kickSeat(index, toast("已让TA下麦"));
                    }
                    closeDialog();
                }

                @Override
                public void cancle() {
                    closeDialog();
                }
            });
            showDialog(mAnchorPermFragment, false);
        } else {
            openSeatPeople(index, entity.isClose);
        }
    }

    /**
     * 空麦位：锁定/解锁，或邀请听众上麦
     */
    private void openSeatPeople(final int index, final boolean isClose) {
        // The audience is fetched fresh on every tap. For a locked seat no ids are collected, so
        // the panel shows only the unlock button.
        mTRTCVoiceRoom.getAudienceList((code, msg, list) -> {
            final List<String> ids = new ArrayList<>();
            if (!isClose) {
                for (TRTCVoiceRoomDef.UserInfo user : list) {
                    ids.add(user.userId);
                }
            }
            V2TIMManager.getInstance().getUsersInfo(ids, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                @Override
                public void onSuccess(List<V2TIMUserFullInfo> users) {
                    // Button 0 is the lock toggle, and button i invites userIds[i-1]. With users A
                    // and B the buttons are [lock, invite A, invite B], and tapping position 2
                    // invites B.
                    List<String> buttons = new ArrayList<>();
                    buttons.add(isClose ? "解锁麦位" : "锁定麦位");
                    final List<String> userIds = new ArrayList<>();
                    for (V2TIMUserFullInfo user : users) {
                        userIds.add(user.getUserID());
                        buttons.add("邀请 " + nameOf(user) + " 上麦");
                    }
                    mSeatPeopleView.setButton((position, text) -> {
                        if (position == 0) {
                            mTRTCVoiceRoom.closeSeat(index, !isClose, toast(isClose ? "麦位已解锁" : "麦位已锁定"));
                        } else {
                            // sendInvitation returns the invitation id. It is stored with the seat
                            // number so onInviteeAccepted knows which seat to fill.
                            String id = mTRTCVoiceRoom.sendInvitation("pickSeat", userIds.get(position - 1), String.valueOf(index), toast("邀请已发出"));
                            mPickSeatMap.put(id, index);
                        }
                        closeDialog();
                    }, buttons);
                    // The panel shares dialog_fram with the fragment dialogs, so any visible
                    // fragment is hidden first. The area is then sized to its content.
                    if (mShowBaseFragment != null && mShowBaseFragment.isAdded()) {
                        mFragmentManager.beginTransaction().hide(mShowBaseFragment).commit();
                    }
                    dialogIsSureHeight(false);
                    mSeatPeopleRoot.setVisibility(View.VISIBLE);
                    mOutFram.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(int code, String desc) {
                    showToast("获取听众失败:" + desc);
                }
            });
        });
    }

    /**
     * 同意上麦申请：对方收到后自己上麦
     */
    private void agreeApply(InviteBean bean) {
        if (bean == null) return;
        // The application is removed from the list and the list is redrawn right away, whatever
        // the result of acceptInvitation.
        mTRTCVoiceRoom.acceptInvitation(bean.getId(), toast("已同意" + bean.getUserName() + "上麦"));
        mInviteList.remove(bean);
        mTrtcApplyFragment.setData(mInviteList);
    }

    @Override
    public void onReceiveNewInvitation(final String id, final String inviter, String cmd, final String content) {
        super.onReceiveNewInvitation(id, inviter, cmd, content);
        // super runs first, then only "takeSeat" applications go further; other commands end here.
        if (!"takeSeat".equals(cmd)) return;
        playNotifyVoice();
        // The application is listed only after the applicant's profile loads. If the lookup fails,
        // the application is never shown.
        V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(inviter), new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> users) {
                InviteBean bean = new InviteBean();
                bean.setId(id);
                bean.setUserId(inviter);
                // The lookup asked for exactly one user, so users.get(0) is the applicant.
                bean.setUserName(nameOf(users.get(0)));
                bean.setAvatar(users.get(0).getFaceUrl());
                bean.setContent("申请上" + content + "号麦");
                mInviteList.add(bean);
                mTrtcApplyFragment.setData(mInviteList);
                showToast(bean.getUserName() + "申请上麦");
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /**
     * 听众接受了上麦邀请，把TA抱上邀请的麦位
     */
    @Override
    public void onInviteeAccepted(String id, String invitee) {
        super.onInviteeAccepted(id, invitee);
        // remove both finds the seat and drops the entry, so a repeated callback can't place the
        // user twice. Ids not sent by this room's pickSeat flow are ignored.
        Integer index = mPickSeatMap.remove(id);
        if (index != null) {
            mTRTCVoiceRoom.pickSeat(index, invitee, (code, msg) -> {
                if (code != 0) showToast("上麦失败:" + msg);
            });
        }
    }

    @Override
    public void onInviteeRejected(String id, String invitee) {
        super.onInviteeRejected(id, invitee);
        // Only rejections of this room's own pickSeat invitations are reported.
        if (mPickSeatMap.remove(id) != null) {
            showToast("对方拒绝了上麦邀请");
        }
    }

    /**
     * 关闭房间对话框
     */
    private void exitDialogShow() {
        // The dialog is created once and reused; its listener and arguments are set again on each
        // call.
        if (mExitDialog == null) {
            mExitDialog = new NormalDialog();
        }
        mExitDialog.setLister(new NormalDialog.BtnLister() {
            @Override
            public void sure() {
                // Once the TRTC room is destroyed, the server-side room is deleted whatever the
                // code. The presenter then ends in deleteVoiceRoomReturn, which leaves the page.
                mTRTCVoiceRoom.destroyRoom((code, msg) -> mPresenter.deleteVoiceRoom(mBean.getRoom_id()));
                mExitDialog.dismiss();
            }

            @Override
            public void cancle() {
                mExitDialog.dismiss();
            }
        });
        mExitDialog.setArguments(NormalDialog.getBundle("关闭房间", "确定关闭房间吗？", "再等等", "我确定", false, false));
        // isAdded prevents adding the same dialog twice. commitAllowingStateLoss avoids an
        // exception if the activity has already saved its state.
        if (!mExitDialog.isAdded()) {
            mActivity.getFragmentManager().beginTransaction()
                    .add(mExitDialog, "exit_dialog_show")
                    .commitAllowingStateLoss();
        }
    }
}
