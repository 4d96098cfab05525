/*
 * Holds the seat model and the dialog host shared by the owner and listener pages. initData
 * registers this view as the shared TRTCVoiceRoom's delegate and builds one seat entity for each
 * seat except seat 0. onSeatListChange copies seat state into those entities and then fills names
 * and avatars asynchronously from IM profiles. showDialog and closeDialog keep one fragment
 * visible at a time in dialog_fram, with out_fram as the backdrop. The mic, mute-all and
 * ear-return flags record what was last sent to the room and seed the settings dialog.
 */
package com.brarolin.sdk.mvp.view;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.bean.VoiceBean;
import com.brarolin.sdk.fragment.TrtcSettingFragment;
import com.brarolin.sdk.fragment.VoiceRoomFragment;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.VoiceRoomContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.FloatType;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.utils.tengxunim.trtc.TRTCVoiceRoom;
import com.brarolin.sdk.utils.tengxunim.trtc.TRTCVoiceRoomDef;
import com.brarolin.sdk.utils.tengxunim.trtc.TRTCVoiceRoomDelegate;
import com.brarolin.sdk.utils.tengxunim.trtc.VoiceRoomSeatAdapter;
import com.brarolin.sdk.utils.tengxunim.trtc.VoiceRoomSeatEntity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音房间（房主与观众共用部分）
 * The room page shared by the owner (VoiceAnchorRoom) and listeners (VoiceAudienceRoom): the owner's seat
 * (seat 0), the list of the other seats, dialogs shown in dialog_fram over the out_fram overlay (a tap on the
 * overlay closes them), and the voice settings (voice_fram) for whoever is on a seat.
 */
public abstract class VoiceBaseRoom extends BaseView implements VoiceRoomContract.View, TRTCVoiceRoomDelegate,
        VoiceRoomSeatAdapter.OnItemClickListener, TrtcSettingFragment.VoiceLister {

    protected VoiceBean.Item mBean;
    protected VoiceRoomFragment mFragment;
    protected VoiceRoomContract.Presenter mPresenter;
    protected TRTCVoiceRoom mTRTCVoiceRoom;
    /**
     * Index i of this list holds seat i+1, and changeSeatIndexToModelIndex applies the same
     * offset.
     */
    protected List<VoiceRoomSeatEntity> mVoiceRoomSeatEntityList = new ArrayList<>();//除房主外的麦位
    protected VoiceRoomSeatAdapter mVoiceRoomSeatAdapter;
    protected FragmentManager mFragmentManager;
    /**
     * This is not cleared on close, so the next showDialog or the seat panel hides it again if it
     * is still added.
     */
    protected BaseFragment mShowBaseFragment;//当前显示的弹框
    protected View mChatFram, mExitFram, mVoiceFram, mOutFram, mDialogFram;
    protected int mCurrentRole;//20 麦上主播，21 观众
    protected boolean mVoiceStatus;//麦克风是否打开
    protected boolean mIsAllMute;//是否全部静音
    protected boolean mIsOpenErFan;//是否打开耳返
    private TextView mRoomName, mOwnerName;
    private ImageView mOwnerImg;
    private RecyclerView mSeatRecycle;
    private TrtcSettingFragment mTrtcSettingFragment;

    public VoiceBaseRoom(Context context, VoiceBean.Item bean, VoiceRoomFragment frag) {
        super(context);
        mBean = bean;
        mFragment = frag;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (VoiceRoomContract.Presenter) presenter;
    }

    @Override
    public void initView() {
        mRoomName = MResourceUtils.getView(mView, "room_name");
        mOwnerName = MResourceUtils.getView(mView, "owner_name");
        mOwnerImg = MResourceUtils.getView(mView, "owner_img");
        mSeatRecycle = MResourceUtils.getView(mView, "seat_recycle");
        mChatFram = MResourceUtils.getView(mView, "chat_fram");
        mExitFram = MResourceUtils.getView(mView, "exit_fram");
        mVoiceFram = MResourceUtils.getView(mView, "voice_fram");
        mOutFram = MResourceUtils.getView(mView, "out_fram");
        mDialogFram = MResourceUtils.getView(mView, "dialog_fram");
    }

    @Override
    public void initData() {
        mFragmentManager = mFragment.getChildFragmentManager();
        // The room object is shared, and this view receives its seat and invitation events from
        // here on.
        mTRTCVoiceRoom = TRTCVoiceRoom.sharedInstance(mContext);
        mTRTCVoiceRoom.setDelegate(this);
        if (mBean != null) {
            mRoomName.setText(mBean.getName());
        }
        // The list is cleared before refilling so a repeated initData doesn't duplicate seats.
        // Seats 1 through SEAT_COUNT-1 get an entity, because seat 0 is shown separately.
        mVoiceRoomSeatEntityList.clear();
        for (int i = 1; i < TRTCVoiceRoom.SEAT_COUNT; i++) {
            mVoiceRoomSeatEntityList.add(new VoiceRoomSeatEntity());
        }
        mVoiceRoomSeatAdapter = new VoiceRoomSeatAdapter(mContext, mVoiceRoomSeatEntityList, this);
        mSeatRecycle.setLayoutManager(new GridLayoutManager(mContext, 4));
        mSeatRecycle.setAdapter(mVoiceRoomSeatAdapter);
        // Taps inside a dialog must not reach the overlay, which closes it.
        mDialogFram.setClickable(true);
        // A tap on the backdrop closes whatever dialog is open.
        mOutFram.setOnClickListener(v -> closeDialog());
        mVoiceFram.setOnClickListener(v -> openSetting());
    }

    /**
     * 列表下标转麦位号（0号麦是房主的）
     */
    protected int changeSeatIndexToModelIndex(int index) {
        // For example, list position 2 becomes seat 3.
        return index + 1;
    }

    /**
     * 弹框区域是否固定高度（列表用半屏高度，其他按内容）
     */
    protected void dialogIsSureHeight(boolean isSure) {
        ViewGroup.LayoutParams lp = mDialogFram.getLayoutParams();
        // A fixed height is half the screen, so a 1920 px tall display gives 960 px. Otherwise the
        // area wraps its content.
        lp.height = isSure ? mContext.getResources().getDisplayMetrics().heightPixels / 2 : ViewGroup.LayoutParams.WRAP_CONTENT;
        mDialogFram.setLayoutParams(lp);
    }

    /**
     * Hides the fragment shown before, then shows the new one if it is already added or adds it
     * into dialog_fram otherwise. Fragments stay added, so reopening one keeps its state.
     */
    protected void showDialog(BaseFragment fragment, boolean isSureHeight) {
        dialogIsSureHeight(isSureHeight);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (mShowBaseFragment != null && mShowBaseFragment.isAdded()) {
            transaction.hide(mShowBaseFragment);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(MResourceUtils.getViewId(mContext, "dialog_fram"), fragment);
        }
        // commit is asynchronous, but mShowBaseFragment and the backdrop update immediately.
        transaction.commit();
        mShowBaseFragment = fragment;
        mOutFram.setVisibility(View.VISIBLE);
    }

    /**
     * The fragment is only hidden, not removed, so showDialog can show it again later.
     */
    protected void closeDialog() {
        mOutFram.setVisibility(View.GONE);
        if (mShowBaseFragment != null && mShowBaseFragment.isAdded()) {
            mFragmentManager.beginTransaction().hide(mShowBaseFragment).commit();
        }
    }

    /**
     * 打开声音设置
     */
    private void openSetting() {
        // The settings fragment is created once. The current flags are pushed on every open, so it
        // always reflects the last choices.
        if (mTrtcSettingFragment == null) {
            mTrtcSettingFragment = new TrtcSettingFragment();
        }
        mTrtcSettingFragment.setTRTCVoiceRoom(mTRTCVoiceRoom);
        mTrtcSettingFragment.setLister(this);
        mTrtcSettingFragment.setMacIsOpen(mVoiceStatus);
        mTrtcSettingFragment.setIsAllMute(mIsAllMute);
        mTrtcSettingFragment.setIsOpenErFan(mIsOpenErFan);
        showDialog(mTrtcSettingFragment, false);
    }

    protected void playNotifyVoice() {
        Ringtone ringtone = RingtoneManager.getRingtone(mContext, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // getRingtone can return null, for example when no default notification sound exists. In
        // that case no sound plays.
        if (ringtone != null) {
            ringtone.play();
        }
    }

    protected void toFirstPage() {
        // The in-room flag is cleared before leaving, on both failure and normal close.
        Constants.mIsInVoiceRoom = false;
        PageOperaIm.getInstance().showView(FloatType.FIRST_PAGE, true, null, null, 5);
    }

    protected static String nameOf(V2TIMUserFullInfo user) {
        // A user without a nickname, null or empty, is shown by user id.
        return TextUtils.isEmpty(user.getNickName()) ? user.getUserID() : user.getNickName();
    }

    @Override
    public void deleteVoiceRoomReturn() {
        showToast("房间已关闭");
        toFirstPage();
    }

    @Override
    public void openErFan(boolean isOpen) {
        // The flag is stored before it is applied, so the next settings dialog shows the new
        // state.
        mIsOpenErFan = isOpen;
        mTRTCVoiceRoom.getAudioEffectManager().enableVoiceEarMonitor(isOpen);
    }

    @Override
    public void voiceStatus(boolean status) {
        mVoiceStatus = status;
        // status true means the mic is open, so local audio is muted when it is false.
        mTRTCVoiceRoom.muteLocalAudio(!status);
    }

    @Override
    public void muteAudio(boolean ishind) {
        mIsAllMute = ishind;
        // ishind true silences every remote stream; the flag is kept for the settings dialog.
        mTRTCVoiceRoom.muteAllRemoteAudio(ishind);
    }

    @Override
    public void onRoomInfoChange(TRTCVoiceRoomDef.RoomInfo roomInfo) {
    }

    /**
     * Seat 0 fills the owner's place, the others the seat list; names and avatars come from the IM profiles.
     */
    @Override
    public void onSeatListChange(List<TRTCVoiceRoomDef.SeatInfo> seatInfoList) {
        // Seat 0 is the owner, and seat i (i > 0) updates list entry i-1. The list must therefore
        // be non-empty and no longer than SEAT_COUNT. Ids of every seat with a user are collected
        // for one profile lookup.
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < seatInfoList.size(); i++) {
            TRTCVoiceRoomDef.SeatInfo seat = seatInfoList.get(i);
            if (seat.userId != null) {
                ids.add(seat.userId);
            }
            if (i > 0) {
                VoiceRoomSeatEntity entity = mVoiceRoomSeatEntityList.get(i - 1);
                entity.userId = seat.userId;
                // A status that is neither used nor closed leaves both flags false, which the
                // adapter shows as a free seat.
                entity.isUsed = seat.status == TRTCVoiceRoomDef.SeatInfo.STATUS_USED;
                entity.isClose = seat.status == TRTCVoiceRoomDef.SeatInfo.STATUS_CLOSE;
                entity.isSeatMute = seat.mute;
            }
        }
        // Statuses are drawn at once; names and avatars follow when the profiles arrive.
        mVoiceRoomSeatAdapter.notifyDataSetChanged();
        final String ownerId = seatInfoList.get(0).userId;
        V2TIMManager.getInstance().getUsersInfo(ids, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> users) {
                // Each profile is matched against the owner and every seat, so one user's name is
                // written wherever their id appears.
                for (V2TIMUserFullInfo user : users) {
                    if (user.getUserID().equals(ownerId)) {
                        mOwnerName.setText(nameOf(user));
                        CommUtils.loadImgDefault(mContext, user.getFaceUrl(), mOwnerImg, MResourceUtils.getDrawableId(mContext, "default_head"));
                    }
                    for (VoiceRoomSeatEntity entity : mVoiceRoomSeatEntityList) {
                        if (user.getUserID().equals(entity.userId)) {
                            entity.userName = nameOf(user);
                            entity.userAvatar = user.getFaceUrl();
                        }
                    }
                }
                mVoiceRoomSeatAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    @Override
    public void onAnchorEnterSeat(int index, TRTCVoiceRoomDef.UserInfo user) {
    }

    @Override
    public void onAnchorLeaveSeat(int index, TRTCVoiceRoomDef.UserInfo user) {
    }

    /**
     * 自己的麦位被房主禁麦/解禁时，关闭/打开自己的麦克风
     */
    @Override
    public void onSeatMute(int index, boolean isMute) {
        // Here index is the seat number, so seat n maps to entry n-1. The owner's seat 0 is never
        // checked, and only the current user's own seat affects the local mic.
        String userId = index > 0 ? mVoiceRoomSeatEntityList.get(index - 1).userId : null;
        if (userId != null && userId.equals(CommUtils.getUserId())) {
            // The local mic and its flag follow the owner's choice: muted turns the mic off,
            // unmuted turns it back on.
            voiceStatus(!isMute);
            showToast(isMute ? "您已被房主禁麦" : "房主已解除您的禁麦");
        }
    }

    @Override
    public void onRoomDestroy(String roomId) {
    }

    /**
     * These invitation callbacks do nothing here; the owner page overrides them and calls super
     * first.
     */
    @Override
    public void onReceiveNewInvitation(String id, String inviter, String cmd, String content) {
    }

    @Override
    public void onInviteeAccepted(String id, String invitee) {
    }

    @Override
    public void onInviteeRejected(String id, String invitee) {
    }
}
