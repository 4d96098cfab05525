/*
 * Runs the audience side of a voice room. initData enters the room as an audience member with
 * every remote stream muted, and wires the exit button to a confirmation dialog. Tapping a free,
 * open seat opens a confirm panel. Once permissions are granted, a "takeSeat" invitation goes to
 * the owner, and its id is stored with the seat index so that onInviteeAccepted can call
 * enterSeat. The owner can also send "pickSeat", which shows an accept/reject panel. Seat
 * broadcasts about the local user switch mCurrentRole between 20 and 21, and that role drives the
 * voice panel and the mute state.
 */
package com.brarolin.sdk.mvp.view;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.brarolin.sdk.bean.VoiceBean;
import com.brarolin.sdk.dialog.NormalDialog;
import com.brarolin.sdk.fragment.AudienceApplyFragment;
import com.brarolin.sdk.fragment.TrtcAudienceOpeFragment;
import com.brarolin.sdk.fragment.VoiceRoomFragment;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.LogUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.permissions.OnPermissionCallback;
import com.brarolin.sdk.utils.permissions.XXPermissions;
import com.brarolin.sdk.utils.tengxunim.trtc.TRTCVoiceRoomCallback;
import com.brarolin.sdk.utils.tengxunim.trtc.TRTCVoiceRoomDef;
import com.brarolin.sdk.utils.tengxunim.trtc.VoiceRoomSeatEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 音频观众页面
 */
public class VoiceAudienceRoom extends VoiceBaseRoom {

    private AudienceApplyFragment mAudienceApplyFragment;//选择申请上麦座位UI

    /**
     * Set to false in enterRoom and to true by the first onSeatListChange; until then onItemClick
     * refuses every tap.
     */
    private boolean mIsSeatInitSuccess;//麦位列表是否初始化成功

    private TrtcAudienceOpeFragment mTrtcAudienceOpeFragment;//收到主播邀请后的弹框

    /**
     * Entries are added in startTakeSeat and removed only in onInviteeAccepted, keyed by the id
     * that sendInvitation returns.
     */
    private Map<String, Integer> mInvitationSeatMap;    //记录邀请序列号Id和座位号的映射
    private String mOwnerId;//主播的id

    private NormalDialog mExitDialog;//退房弹框

    /**
     * Holds -1 whenever the local user is not on a seat; enterRoom and the seat leave broadcast
     * both reset it.
     */
    private int mSelfSeatIndex;//自己在麦位上的座位号

    public VoiceAudienceRoom(Context context, VoiceBean.Item bean, VoiceRoomFragment frag) {
        super(context, bean, frag);
    }

    @Override
    public void initData() {
        // The base setup runs first; the seat adapter, frames and room objects used below are
        // inherited from the base class.
        super.initData();
        mChatFram.setVisibility(View.INVISIBLE);
        mAudienceApplyFragment = new AudienceApplyFragment();

        mInvitationSeatMap = new HashMap<>();

        // Empty seats show this label; notifyDataSetChanged makes the items already bound redraw
        // with it.
        mVoiceRoomSeatAdapter.setEmptyText("点击上麦");
        mVoiceRoomSeatAdapter.notifyDataSetChanged();

        // refreshView runs here before enterRoom sets mCurrentRole to 21, so it uses whatever role
        // value is held at this point.
        refreshView();
        enterRoom();

        mExitFram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialogShow();
            }
        });
    }


    /**
     * 打开申请上麦UI
     */
    private void openApplySeat(final int position) {
        // The listener is replaced on every call, so it always captures the position of the latest
        // tap.
        mAudienceApplyFragment.setLister(new AudienceApplyFragment.ApplyLister() {
            @Override
            public void applyYes() {
                // The seat is read again at confirm time, because it may have been taken or closed
                // while the panel was open.
                VoiceRoomSeatEntity entity = mVoiceRoomSeatEntityList.get(position);
                if(entity.isUsed){
                    showToast("该麦位已经被人占了");
                    return;
                }
                if(entity.isClose){
                    showToast("该麦位已经被关闭了");
                    return;
                }
                List<String> permissions = new ArrayList<>();
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                permissions.add(Manifest.permission.CAMERA);
                permissions.add(Manifest.permission.RECORD_AUDIO);
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                // All four permissions are requested together, and startTakeSeat runs only when
                // every one is granted.
                XXPermissions.with(mContext)
                        .permission(permissions)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean allGranted) {
                                if (allGranted) {
                                    startTakeSeat(position);
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                // Any denied permission produces the same microphone toast,
                                // whichever permission it was.
                                if (permissions != null && permissions.size()>0) {
                                    showToast("请先打开麦克风权限");
                                }
                            }
                        });

                // The panel closes as soon as the request is issued, without waiting for the
                // permission result.
                closeSelectSeat();
            }

            @Override
            public void applyNo() {
                closeSelectSeat();
            }
        });
        // Called with false before a panel is shown, the same way as in recvPickSeat.
        dialogIsSureHeight(false);
        // The fragment is added to the dialog_fram container the first time and only shown after
        // that; whichever panel was shown before is hidden in the same transaction.
        if (mAudienceApplyFragment.isAdded()) {
            if (mShowBaseFragment != null && mShowBaseFragment.isAdded()) {
                mFragmentManager.beginTransaction().hide(mShowBaseFragment).show(mAudienceApplyFragment).commit();
            } else {
                mFragmentManager.beginTransaction().show(mAudienceApplyFragment).commit();
            }
        } else {
            if (mShowBaseFragment != null && mShowBaseFragment.isAdded()) {
                mFragmentManager.beginTransaction().hide(mShowBaseFragment).add(MResourceUtils.getViewId(mContext, "dialog_fram"), mAudienceApplyFragment).commit();
            } else {
                mFragmentManager.beginTransaction().add(MResourceUtils.getViewId(mContext, "dialog_fram"), mAudienceApplyFragment).commit();
            }
        }

        mOutFram.setVisibility(View.VISIBLE);
        // Recorded as the current panel so the next panel opened hides it.
        mShowBaseFragment = mAudienceApplyFragment;
    }

    /**
     * Hides the fragment rather than removing it, so it stays added and the show branch in
     * openApplySeat is reused next time.
     */
    private void closeSelectSeat(){
        mOutFram.setVisibility(View.GONE);
        if(mAudienceApplyFragment !=null && mAudienceApplyFragment.isAdded()){
            mFragmentManager.beginTransaction().hide(mAudienceApplyFragment).commit();
        }

    }


    /**
     * 退出对话框显示
     */
    private void exitDialogShow() {
        // One dialog instance is reused, but its listener and arguments are set again on every
        // call.
        if (mExitDialog == null) {
            mExitDialog = new NormalDialog();
        }
        mExitDialog.setLister(new NormalDialog.BtnLister() {
            @Override
            public void sure() {
                // The toast and the return to the first page happen for any result code.
                mTRTCVoiceRoom.exitRoom(new TRTCVoiceRoomCallback.ActionCallback() {
                    @Override
                    public void onCallback(int code, String msg) {
                        showToast("退房成功");
                        toFirstPage();
                    }
                });
                // The dialog closes right away; the exit result arrives later in the callback.
                mExitDialog.dismiss();
            }

            @Override
            public void cancle() {
                mExitDialog.dismiss();
            }
        });

        mExitDialog.setArguments(NormalDialog.getBundle("退出房间", "确定离开房间吗？", "再等等", "我确定", false, false));
        // The isAdded check stops a second add on repeated taps; commitAllowingStateLoss lets the
        // commit go through even after the activity state is saved. This uses the activity's
        // FragmentManager, not mFragmentManager.
        if (!mExitDialog.isAdded()) {
            mActivity.getFragmentManager().beginTransaction()
                    .add(mExitDialog, "exit_dialog_show")
                    .commitAllowingStateLoss();
        }
    }


    /**
     * 切换页面
     */
    private void refreshView() {
        // Role 20 shows the voice panel and sets mVoiceStatus to true; this method never sets
        // mVoiceStatus back to false.
        if (mCurrentRole == 20) {//麦上主播
            mVoiceFram.setVisibility(View.VISIBLE);
            mVoiceStatus = true;
        } else {
            mVoiceFram.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 进入房间，默认就是以观众身份进入房间
     */
    private void enterRoom() {
        // Without a room id there is nothing to join, so the page falls back to the first page.
        if (mBean == null || TextUtils.isEmpty(mBean.getRoom_id())) {
            showToast("获取房间信息失败，请稍后重试");
            toFirstPage();
            return;
        }

        // Per-session state is reset before joining, so a re-entry does not keep the old seat or
        // readiness.
        mIsSeatInitSuccess = false;
        mSelfSeatIndex = -1;
        mCurrentRole = 21;//默认是以观众身份进入房间
        int roomId;
        try {
            // The room id must parse as an int, for example "1234" becomes 1234. On failure only a
            // toast is shown and the page stays open.
            roomId = Integer.parseInt(mBean.getRoom_id());
        } catch (Exception e) {
            e.printStackTrace();
            showToast("获取房间信息失败，请重新进入");
            return;
        }
        mTRTCVoiceRoom.enterRoom(roomId, new TRTCVoiceRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                // On success the global in-room flag is set, and every remote stream is muted,
                // since an audience member starts off the seats.
                if (code == 0) {
                    showToast("进房成功");
                    Constants.mIsInVoiceRoom = true;
                    isAllMute(true);
                    mTRTCVoiceRoom.setAudioQuality(2);
                } else {
                    showToast("进房失败（"+code+":"+msg);
                    toFirstPage();
                }
            }
        });
    }

    @Override
    public void onRoomInfoChange(TRTCVoiceRoomDef.RoomInfo roomInfo) {
        super.onRoomInfoChange(roomInfo);
        // startTakeSeat needs this owner id and refuses requests until this callback has arrived.
        mOwnerId = roomInfo.ownerId;
    }

    @Override
    public void onAnchorEnterSeat(int index, TRTCVoiceRoomDef.UserInfo user) {
        super.onAnchorEnterSeat(index, user);
        // Reacts only to the local user. For example, index 3 sets the role to 20 and
        // mSelfSeatIndex to 3, shows the voice panel and unmutes remote audio.
        if(user.userId.equals(CommUtils.getUserId())){//收到上麦广播消息（自己上麦了）
            mCurrentRole = 20;
            mSelfSeatIndex = index;
            refreshView();
            isAllMute(false);//自己进入麦位，所有人可听

        }
    }

    @Override
    public void onAnchorLeaveSeat(int index, TRTCVoiceRoomDef.UserInfo user) {
        super.onAnchorLeaveSeat(index, user);
        // The reverse of onAnchorEnterSeat: the role goes back to 21, the seat index to -1, and
        // remote audio is muted again.
        if(user.userId.equals(CommUtils.getUserId())){//收到下麦广播消息（自己下麦了）
            mCurrentRole = 21;
            mSelfSeatIndex = -1;
            refreshView();

            isAllMute(true);//自己下麦，所有人不可听
        }
    }

    /**
     * 是否全部静音
     * @param isMute
     */
    private void isAllMute(boolean isMute){
        // Stores the flag in the inherited mIsAllMute field and applies it to all remote streams
        // at once.
        mIsAllMute = isMute;
        mTRTCVoiceRoom.muteAllRemoteAudio(isMute);
    }

    @Override
    public void onRoomDestroy(String roomId) {
        super.onRoomDestroy(roomId);
        showToast("房主已解散房间");
        // The room is left with no callback; the notify sound plays and the page goes back to the
        // first page without waiting.
        mTRTCVoiceRoom.exitRoom(null);
        playNotifyVoice();
        toFirstPage();
    }


    /**
     *当座位item 被点的时候
     * @param position item位置
     */
    @Override
    public void onItemClick(final int position) {
        // Taps are ignored until the seat list has arrived, because mVoiceRoomSeatEntityList may
        // not yet match the room.
        if(!mIsSeatInitSuccess){
            showToast("麦位列表还没有初始化好哦！");
            return;
        }
        // A user already on a seat cannot apply for another one.
        if (mCurrentRole == 20) {
            return;
        }

        VoiceRoomSeatEntity entity = mVoiceRoomSeatEntityList.get(position);
        // A closed seat gives a toast; an occupied seat is ignored silently.
        if (entity.isClose) {
            showToast("麦位已锁定，无法申请上麦");
        } else {
            if (!entity.isUsed) {
                openApplySeat(position);
            }
        }
    }

    /**
     * 请求上麦
     *
     * @param seatIndex 下标从0开始
     */
    private void startTakeSeat(int seatIndex) {
        if (mCurrentRole == 20) {//已经是主播了
            showToast("您已经是麦上主播了~");
            return;
        }
        if(mOwnerId == null){
            showToast("房间还没准备好~");
            return;
        }
        // The invitation goes to mOwnerId with the converted seat index as text in its content.
        String invitationID = mTRTCVoiceRoom.sendInvitation("takeSeat", mOwnerId,
                String.valueOf(changeSeatIndexToModelIndex(seatIndex)), //index 位置模块化
                new TRTCVoiceRoomCallback.ActionCallback() {
                    @Override
                    public void onCallback(int code, String msg) {
                        if (code == 0) {
                            showToast("申请已发出，请等待主播处理");
                        } else {
                            showToast("申请发送失败:"+msg);
                        }
                    }
                });//邀请上麦发送 给主播或主社管理 sendInvitation
        // The map stores the UI index, not the converted one, so onInviteeAccepted converts it
        // again before enterSeat.
        mInvitationSeatMap.put(invitationID, seatIndex);
    }

    /**
     * 麦位列表有变化的时候
     *
     * @param finalAnchorList 座位模块信息列表
     */
    @Override
    public void onSeatListChange(List<TRTCVoiceRoomDef.SeatInfo> finalAnchorList) {
        super.onSeatListChange(finalAnchorList);
        // Any seat list callback, not only the first, marks the list as ready.
        mIsSeatInitSuccess = true;
    }

    @Override
    public void onReceiveNewInvitation(String id, String inviter, String cmd, String content) {
        super.onReceiveNewInvitation(id, inviter, cmd, content);
        // Only "pickSeat" is handled here; any other command reaches only the base class.
        if (cmd.equals("pickSeat")) {//接收（主社主播管理员）邀请的消息
            recvPickSeat(id, cmd, content);
        }
    }

    /**
     * 邀请被同意（用户邀请上麦被同意）
     *
     * @param id      当前邀请的id
     * @param invitee 被哪个人同意了请求
     */
    @Override
    public void onInviteeAccepted(String id, String invitee) {
        super.onInviteeAccepted(id, invitee);
        // remove makes each acceptance act once; ids not in the map give null and are ignored.
        Integer index = mInvitationSeatMap.remove(id);
        if (index != null) {
            // The seat is entered only if it is still free. The enterSeat callback is empty
            // because the result shows up through onAnchorEnterSeat.
            if(!mVoiceRoomSeatEntityList.get(index).isUsed){
                mTRTCVoiceRoom.enterSeat(changeSeatIndexToModelIndex(index), new TRTCVoiceRoomCallback.ActionCallback() {
                    @Override
                    public void onCallback(int code, String msg) {
                    }
                });
            }
        }
    }

    @Override
    public void onSeatMute(int index, boolean mute) {
        // Only delegates to the base class.
        super.onSeatMute(index, mute);
    }



    /**
     * @param id 当前邀请的id
     * @param cmd  pickSeat
     * @param seatIndex 邀请上的麦位号
     */
    private void recvPickSeat(final String id, final String cmd, String seatIndex) {
        // The seat number in the content is shown as it is, for example "2" becomes "主播邀请你上2号麦".
        playNotifyVoice();
        if (mTrtcAudienceOpeFragment == null) {
            mTrtcAudienceOpeFragment = new TrtcAudienceOpeFragment();
        }

        // The listener is replaced for each invitation so that sure and cancle answer the latest
        // id.
        mTrtcAudienceOpeFragment.setLister(new TrtcAudienceOpeFragment.OperaLister() {
            @Override
            public void sure() {
                mTRTCVoiceRoom.acceptInvitation(id, new TRTCVoiceRoomCallback.ActionCallback() {
                    @Override
                    public void onCallback(int code, String msg) {
                        if (code != 0) {
                            showToast("接受请求失败:"+code);
                        }
                        LogUtils.e("acceptInvitation callback:" + code);
                    }
                });

                // The panel closes right after accepting; joining the seat itself is reported
                // through onAnchorEnterSeat.
                closeAudienceOper();
            }

            @Override
            public void cancle() {
                mTRTCVoiceRoom.rejectInvitation(id, new TRTCVoiceRoomCallback.ActionCallback() {
                    @Override
                    public void onCallback(int code, String msg) {
                        LogUtils.e("rejectInvitation callback:" + code);
                        showToast("你拒绝上麦申请");
                    }
                });

                closeAudienceOper();
            }
        });
        dialogIsSureHeight(false);

        int num = Integer.parseInt(seatIndex);
        String content = "主播邀请你上"+num+"号麦";
        mTrtcAudienceOpeFragment.setData(content);

        if (mTrtcAudienceOpeFragment.isAdded()) {
            if (mShowBaseFragment != null && mShowBaseFragment.isAdded()) {
                mFragmentManager.beginTransaction().hide(mShowBaseFragment).show(mTrtcAudienceOpeFragment).commit();
            } else {
                mFragmentManager.beginTransaction().show(mTrtcAudienceOpeFragment).commit();
            }
        } else {
            if (mShowBaseFragment != null && mShowBaseFragment.isAdded()) {
                mFragmentManager.beginTransaction().hide(mShowBaseFragment).add(MResourceUtils.getViewId(mContext, "dialog_fram"), mTrtcAudienceOpeFragment).commit();
            } else {
                mFragmentManager.beginTransaction().add(MResourceUtils.getViewId(mContext, "dialog_fram"), mTrtcAudienceOpeFragment).commit();
            }
        }

        // Recorded as the current panel so that a later panel hides it.
        mShowBaseFragment = mTrtcAudienceOpeFragment;
        mOutFram.setVisibility(View.VISIBLE);
    }

    private void closeAudienceOper(){
        // The panel exists only after the first pickSeat invitation, so a call before that does
        // nothing.
        if(mTrtcAudienceOpeFragment == null) return;
        if(mTrtcAudienceOpeFragment.isAdded()){
            mFragmentManager.beginTransaction().hide(mTrtcAudienceOpeFragment).commit();
        }
        mOutFram.setVisibility(View.GONE);
    }



}
