/*
 * Shows voice-room settings in a TrtcSettingView: microphone state, mute-all state and the ErFan
 * toggle. A TRTCVoiceRoom and a VoiceLister are passed through to the view. Each setter writes its
 * field and forwards the value to mView only when it exists. initPresenters hands over the room
 * and listener. getRootView applies the three flags after initView and initData, so settings given
 * before the view is built are kept.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.view.TrtcSettingView;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.tengxunim.trtc.TRTCVoiceRoom;

public class TrtcSettingFragment extends BaseFragment {

    private TrtcSettingView mView;
    private TRTCVoiceRoom mTRTCVoiceRoom;
    /**
     * All three flags are false until set. mVoiceStatus is the value given to the view's
     * setMacIsOpen.
     */
    private boolean mVoiceStatus, mIsAllMute, mIsOpenErFan;
    private VoiceLister mVoiceLister;

    /**
     * Implemented by the host. The fragment only forwards it, and the view decides when each
     * method is called.
     */
    public interface VoiceLister {
        // 打开关闭耳返功能
        void openErFan(boolean isOpen);

        // 打开关闭本机麦克风
        void voiceStatus(boolean status);

        // 全员禁言
        void muteAudio(boolean ishind);
    }

    @Override
    protected void initPresenters() {
        mView = new TrtcSettingView(getActivity());
        // The room and listener may still be null here if their setters were not called before
        // this point.
        mView.setTRTCVoiceRoom(mTRTCVoiceRoom);
        mView.setLister(mVoiceLister);
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = mView.obtainRootView(
                MResourceUtils.getLayoutId(getActivity(), "trtc_setting_fragment")
        );

        // 因为上面的 rootView 已经由 mView 实例化，所以调用 initView() 中 findViewById,就可以拿到控件了
        mView.initView();
        mView.initData();

        // Flags stored earlier are applied now that initView has looked up the widgets.
        mView.setMacIsOpen(mVoiceStatus);
        mView.setIsAllMute(mIsAllMute);
        mView.setIsOpenErFan(mIsOpenErFan);
        return rootView;
    }

    @Override
    public boolean loadData(boolean isLoadMoreData) {
        return false;
    }

    public void setTRTCVoiceRoom(TRTCVoiceRoom mTRTCVoiceRoom) {
        this.mTRTCVoiceRoom = mTRTCVoiceRoom;
        if (mView != null)
            mView.setTRTCVoiceRoom(mTRTCVoiceRoom);
    }

    public void setLister(VoiceLister listener) {
        this.mVoiceLister = listener;
        if (mView != null)
            mView.setLister(listener);
    }

    public void setMacIsOpen(boolean isOpen) {
        this.mVoiceStatus = isOpen;
        if (mView != null)
            mView.setMacIsOpen(isOpen);
    }

    public void setIsAllMute(boolean isAllMute) {
        this.mIsAllMute = isAllMute;
        if (mView != null)
            mView.setIsAllMute(isAllMute);
    }

    public void setIsOpenErFan(boolean isOpenErFan) {
        this.mIsOpenErFan = isOpenErFan;
        if (mView != null)
            mView.setIsOpenErFan(isOpenErFan);
    }
}
