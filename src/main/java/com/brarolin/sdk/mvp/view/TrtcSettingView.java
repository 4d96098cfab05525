/*
 * A voice-settings panel for a TRTC voice room, built on BaseView. It has three on/off icons, a
 * capture-volume seek bar, and two rows of selectable items, one for voice-changer effects and one
 * for reverb effects. Each icon keeps its on/off state in its content description ("yes"/"no") and
 * reports each user toggle to the VoiceLister. Volume and effect choices go straight to the room's
 * TXAudioEffectManager. initView must run before initData, because the rows are built into
 * mLin1/mLin2 with mInflater. Effects and callbacks only take effect once setTRTCVoiceRoom and
 * setLister have supplied their targets.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brarolin.sdk.bean.ItemEntity;
import com.brarolin.sdk.fragment.TrtcSettingFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.tengxunim.trtc.TRTCVoiceRoom;
import com.tencent.liteav.audio.TXAudioEffectManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 声音调节模块
 */
public class TrtcSettingView extends BaseView {

    /**
     * These values equal the type numbers stored in the voice-changer ItemEntity list;
     * translateChangerType maps each one to the SDK enum constant with the same suffix.
     */
    private static final int AUDIO_VOICECHANGER_TYPE_0 = 0;//关闭变声特效
    private static final int AUDIO_VOICECHANGER_TYPE_1 = 1;//熊孩子的声音
    private static final int AUDIO_VOICECHANGER_TYPE_2 = 2;//萝莉的声音
    private static final int AUDIO_VOICECHANGER_TYPE_3 = 3;//大叔的声音
    private static final int AUDIO_VOICECHANGER_TYPE_4 = 4;//重金属风格
    private static final int AUDIO_VOICECHANGER_TYPE_5 = 5;//感冒音
    private static final int AUDIO_VOICECHANGER_TYPE_6 = 6;//外国人腔
    private static final int AUDIO_VOICECHANGER_TYPE_7 = 7;//困兽音
    private static final int AUDIO_VOICECHANGER_TYPE_8 = 8;//死肥宅
    private static final int AUDIO_VOICECHANGER_TYPE_9 = 9;//强电流
    private static final int AUDIO_VOICECHANGER_TYPE_10 = 10;//重机械
    private static final int AUDIO_VOICECHANGER_TYPE_11 = 11;//空灵音


    //混响
    private static final int AUDIO_REVERB_TYPE_0 = 0;//关闭混响特效
    private static final int AUDIO_REVERB_TYPE_1 = 1;//KTV
    private static final int AUDIO_REVERB_TYPE_2 = 2;//小房间
    private static final int AUDIO_REVERB_TYPE_3 = 3;//大会堂
    private static final int AUDIO_REVERB_TYPE_4 = 4;//低沉
    private static final int AUDIO_REVERB_TYPE_5 = 5;//洪亮
    private static final int AUDIO_REVERB_TYPE_6 = 6;//金属声
    private static final int AUDIO_REVERB_TYPE_7 = 7;//磁性
    private static final int AUDIO_REVERB_TYPE_8 = 8;
    private static final int AUDIO_REVERB_TYPE_9 = 9;
    private static final int AUDIO_REVERB_TYPE_10 = 10;

    /**
     * Each icon shows its state three ways at once: selected, activated, and a content description
     * of "yes" or "no". The click handlers read only the description.
     */
    private ImageView mMacImg;
    private ImageView mMuteImg;
    private ImageView mErFanImg;


    /**
     * Capture-volume slider with a range of 0..100; its value is sent to the SDK as the user drags
     * it.
     */
    private SeekBar mProgressBar1;

    private TextView mProgresstxt1;

    /**
     * Horizontal containers that refreshView1 and refreshView2 clear and refill with one inflated
     * item per list entry.
     */
    private LinearLayout mLin1, mLin2;

    private LayoutInflater mInflater;

    /**
     * Backing lists for the two effect rows. Each is cleared before it is filled, so calling
     * initData again does not add duplicate entries.
     */
    private List<ItemEntity> mBisnShengList = new ArrayList<>();
    private List<ItemEntity> mHunXiangList = new ArrayList<>();


    /**
     * Index of the highlighted item in each row. It starts at 0, so the first entry ("原声" or
     * "无效果") is highlighted until the user picks another.
     */
    private int mOldPosition1 = 0;
    private int mOldPosition2 = 0;

    /**
     * The last slider value. It starts at 100, which gives full capture volume on first display.
     */
    private int mOneProgress = 100;
    /**
     * Target of all audio-effect calls. While it is null, slider moves only update the label, and
     * item taps only show an error toast.
     */
    private TRTCVoiceRoom mTRTCVoiceRoom;

    /**
     * Receives each user toggle of the three icons. Calls are skipped while it is null.
     */
    private TrtcSettingFragment.VoiceLister mLister;

    public TrtcSettingView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        // Views are looked up by resource name through MResourceUtils, which resolves ids by name
        // at runtime.
        mMacImg = MResourceUtils.getView(mView, "mac_img");
        mMuteImg = MResourceUtils.getView(mView, "mute_img");
        mErFanImg = MResourceUtils.getView(mView, "erfan_img");

        mProgressBar1 = MResourceUtils.getView(mView, "pro_voice_1");

        mProgresstxt1 = MResourceUtils.getView(mView, "txt_3_1");

        mLin1 = MResourceUtils.getView(mView, "lin_1");
        mLin2 = MResourceUtils.getView(mView, "lin_2");

        mInflater = LayoutInflater.from(mContext);

        mProgressBar1.setMax(100);

        // The progress is set before the change listener is attached, so this initial value of 100
        // is not pushed to the SDK.
        mProgressBar1.setProgress(mOneProgress);
        mProgresstxt1.setText(mOneProgress + "");


        // Initial look: mute off and mic on. The content descriptions are not set here; the
        // setters below write them.
        mMuteImg.setActivated(false);
        mMuteImg.setSelected(false);
        mMacImg.setSelected(true);
        mMacImg.setActivated(true);


        mMacImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMacStatus();
            }
        });
        mMuteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMuteStatus();
            }
        });
        mErFanImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOpenErFan();
            }
        });

        mProgressBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The slider fires for every step while dragging; for example, stopping at 40 sets
                // the label to "40" and the capture volume to 40.
                mOneProgress = i;
                mProgresstxt1.setText(i + "");
                if ((mTRTCVoiceRoom != null) && (mTRTCVoiceRoom.getAudioEffectManager() != null)) {
                    mTRTCVoiceRoom.getAudioEffectManager().setVoiceCaptureVolume(i);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Sets the mic icon's look and stored state from outside without notifying mLister. It keeps
     * the icon's state in step with the room after external changes.
     */
    public void setMacIsOpen(boolean isOpen) {
        if (isOpen) {
            mMacImg.setSelected(true);
            mMacImg.setActivated(true);
            mMacImg.setContentDescription("yes");
        } else {
            mMacImg.setSelected(false);
            mMacImg.setActivated(false);
            mMacImg.setContentDescription("no");
        }
    }


    /**
     * Sets the mute icon the same way as setMacIsOpen, without calling mLister.
     */
    public void setIsAllMute(boolean isMute) {
        if (isMute) {
            mMuteImg.setSelected(true);
            mMuteImg.setActivated(true);
            mMuteImg.setContentDescription("yes");
        } else {
            mMuteImg.setSelected(false);
            mMuteImg.setActivated(false);
            mMuteImg.setContentDescription("no");
        }
    }

    /**
     * Sets the ErFan icon's look and stored state without calling mLister.
     */
    public void setIsOpenErFan(boolean isOpen) {
        if (isOpen) {
            mErFanImg.setSelected(true);
            mErFanImg.setActivated(true);
            mErFanImg.setContentDescription("yes");
        } else {
            mErFanImg.setSelected(false);
            mErFanImg.setActivated(false);
            mErFanImg.setContentDescription("no");
        }
    }

    /**
     * Flips the mic icon based on its stored "yes"/"no" description, then tells mLister the new
     * state. Any value other than "yes" counts as off, so the next tap turns it on. The
     * description must have been set first, for example by setMacIsOpen, because it is read with
     * toString().
     */
    private void setMacStatus() {
        if (mMacImg.getContentDescription().toString().equals("yes")) {
            mMacImg.setSelected(false);
            mMacImg.setActivated(false);
            mMacImg.setContentDescription("no");
            if (mLister != null) {
                mLister.voiceStatus(false);
            }
        } else {
            mMacImg.setSelected(true);
            mMacImg.setActivated(true);
            mMacImg.setContentDescription("yes");
            if (mLister != null) {
                mLister.voiceStatus(true);
            }
        }
    }

    /**
     * Same flip as setMacStatus for the mute icon; the listener gets muteAudio with the new state.
     */
    private void setMuteStatus() {
        if (mMuteImg.getContentDescription().toString().equals("yes")) {
            mMuteImg.setSelected(false);
            mMuteImg.setActivated(false);
            mMuteImg.setContentDescription("no");
            if (mLister != null) {
                mLister.muteAudio(false);
            }
        } else {
            mMuteImg.setSelected(true);
            mMuteImg.setActivated(true);
            mMuteImg.setContentDescription("yes");
            if (mLister != null) {
                mLister.muteAudio(true);
            }
        }
    }

    /**
     * Same flip for the ErFan icon; the listener gets openErFan with the new state.
     */
    private void setOpenErFan() {
        if (mErFanImg.getContentDescription().toString().equals("yes")) {
            mErFanImg.setSelected(false);
            mErFanImg.setActivated(false);
            mErFanImg.setContentDescription("no");
            if (mLister != null) {
                mLister.openErFan(false);
            }
        } else {
            mErFanImg.setSelected(true);
            mErFanImg.setActivated(true);
            mErFanImg.setContentDescription("yes");
            if (mLister != null) {
                mLister.openErFan(true);
            }
        }
    }


    @Override
    public void initData() {
        // Builds the voice-changer row, then the reverb row. Each rebuild highlights the item at
        // its stored position.
        creatBianShengAndInit();
        creatHunXiangAndInit();
    }


    /**
     * 创建变声View
     */
    private void creatBianShengAndInit() {
        // Each entry holds a title, the highlighted icon, the normal icon and a type number. The
        // type numbers 0..11 match AUDIO_VOICECHANGER_TYPE_0..11.
        mBisnShengList.clear();
        mBisnShengList.add(new ItemEntity("原声", MResourceUtils.getDrawableId(mContext, "voice_none_1"), MResourceUtils.getDrawableId(mContext, "voice_none"), 0));
        mBisnShengList.add(new ItemEntity("熊孩子", MResourceUtils.getDrawableId(mContext, "voice_xionghaizi_1"), MResourceUtils.getDrawableId(mContext, "voice_xionghaizi"), 1));
        mBisnShengList.add(new ItemEntity("萝莉", MResourceUtils.getDrawableId(mContext, "voice_luoli_1"), MResourceUtils.getDrawableId(mContext, "voice_luoli"), 2));
        mBisnShengList.add(new ItemEntity("大叔", MResourceUtils.getDrawableId(mContext, "voice_dashu_1"), MResourceUtils.getDrawableId(mContext, "voice_dashu"), 3));

        mBisnShengList.add(new ItemEntity("重金属", MResourceUtils.getDrawableId(mContext, "voice_jinshu_1"), MResourceUtils.getDrawableId(mContext, "voice_jinshu"), 4));
        mBisnShengList.add(new ItemEntity("感冒", MResourceUtils.getDrawableId(mContext, "voice_ganmao_1"), MResourceUtils.getDrawableId(mContext, "voice_ganmao"), 5));
        mBisnShengList.add(new ItemEntity("外语腔", MResourceUtils.getDrawableId(mContext, "voice_xionghaizi_1"), MResourceUtils.getDrawableId(mContext, "voice_xionghaizi"), 6));
        mBisnShengList.add(new ItemEntity("困兽", MResourceUtils.getDrawableId(mContext, "voice_kunshou_1"), MResourceUtils.getDrawableId(mContext, "voice_kunshou"), 7));

        mBisnShengList.add(new ItemEntity("肥宅", MResourceUtils.getDrawableId(mContext, "voice_feizhai_1"), MResourceUtils.getDrawableId(mContext, "voice_feizhai"), 8));
        mBisnShengList.add(new ItemEntity("强电流", MResourceUtils.getDrawableId(mContext, "voice_dianliu_1"), MResourceUtils.getDrawableId(mContext, "voice_dianliu"), 9));
        mBisnShengList.add(new ItemEntity("重机械", MResourceUtils.getDrawableId(mContext, "voice_jixie_1"), MResourceUtils.getDrawableId(mContext, "voice_jixie"), 10));
        mBisnShengList.add(new ItemEntity("空灵", MResourceUtils.getDrawableId(mContext, "voice_konglin_1"), MResourceUtils.getDrawableId(mContext, "voice_konglin"), 11));

        // Renders the row right after the list is filled.
        refreshView1();
    }

    /**
     * 绘制audio样式
     */
    private void refreshView1() {
        // Old items are removed before re-inflating. Without this, each tap would append a second
        // copy of the whole row.
        mLin1.removeAllViews();
        for (int i = 0; i < mBisnShengList.size(); i++) {
            View view = mInflater.inflate(MResourceUtils.getLayoutId(mContext, "item_biansheng"), null);
            ImageView img = MResourceUtils.getView(view, "img");
            TextView txt = MResourceUtils.getView(view, "txt");
            ItemEntity itemEntity = mBisnShengList.get(i);

            // Only the item at mOldPosition1 gets its highlighted icon; all others get the normal
            // one.
            if (mOldPosition1 == i) {
                img.setImageResource(itemEntity.getmSelectIconId());
            } else {
                img.setImageResource(itemEntity.getmIconId());
            }

            txt.setText(itemEntity.getmTitle());

            // Copies the loop index into a final local so the click listener can capture it.
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection changes only when an effect manager exists. Otherwise the
                    // highlight stays where it was and a toast is shown.
                    if ((mTRTCVoiceRoom != null) && (mTRTCVoiceRoom.getAudioEffectManager() != null)) {
                        // Stores the new position before rebuilding so the rebuilt row highlights
                        // the tapped item. Example: tapping the third item sets position 2,
                        // redraws with item 2 highlighted, then applies type 2,
                        // TXLiveVoiceChangerType_2.
                        mOldPosition1 = finalI;
                        refreshView1();
                        mTRTCVoiceRoom.getAudioEffectManager().setVoiceChangerType(translateChangerType(itemEntity.getmType()));
                    } else {
                        showToast("出现错误，请稍后重试");
                    }
                }
            });
            mLin1.addView(view);
        }
    }


    private void creatHunXiangAndInit() {
        // Reverb entries carry type numbers 0..7, which translateReverbType maps to the matching
        // SDK reverb constants.
        mHunXiangList.clear();
        mHunXiangList.add(new ItemEntity("无效果", MResourceUtils.getDrawableId(mContext, "voice_none_1"), MResourceUtils.getDrawableId(mContext, "voice_none"), 0));
        mHunXiangList.add(new ItemEntity("KTV", MResourceUtils.getDrawableId(mContext, "voice_ktv_1"), MResourceUtils.getDrawableId(mContext, "voice_ktv"), 1));
        mHunXiangList.add(new ItemEntity("小房间", MResourceUtils.getDrawableId(mContext, "voice_xiaofangzi_1"), MResourceUtils.getDrawableId(mContext, "voice_xiaofangzi"), 2));
        mHunXiangList.add(new ItemEntity("大会堂", MResourceUtils.getDrawableId(mContext, "voice_dafangzi_1"), MResourceUtils.getDrawableId(mContext, "voice_dafangzi"), 3));

        mHunXiangList.add(new ItemEntity("低沉", MResourceUtils.getDrawableId(mContext, "voice_dicheng_1"), MResourceUtils.getDrawableId(mContext, "voice_dicheng"), 4));
        mHunXiangList.add(new ItemEntity("洪亮", MResourceUtils.getDrawableId(mContext, "voice_hongliang_1"), MResourceUtils.getDrawableId(mContext, "voice_hongliang"), 5));
        mHunXiangList.add(new ItemEntity("金属声", MResourceUtils.getDrawableId(mContext, "voice_jinshu_1"), MResourceUtils.getDrawableId(mContext, "voice_jinshu"), 6));
        mHunXiangList.add(new ItemEntity("磁性", MResourceUtils.getDrawableId(mContext, "voice_cixing_1"), MResourceUtils.getDrawableId(mContext, "voice_cixing"), 7));

        // Renders the reverb row right after the list is filled.
        refreshView2();

    }

    /**
     * 绘制audio样式
     */
    private void refreshView2() {
        // Works like refreshView1, but for the reverb row, using mOldPosition2 and
        // setVoiceReverbType.
        mLin2.removeAllViews();
        for (int i = 0; i < mHunXiangList.size(); i++) {
            View view = mInflater.inflate(MResourceUtils.getLayoutId(mContext, "item_biansheng"), null);
            ImageView img = MResourceUtils.getView(view, "img");
            TextView txt = MResourceUtils.getView(view, "txt");
            ItemEntity itemEntity = mHunXiangList.get(i);

            if (mOldPosition2 == i) {
                img.setImageResource(itemEntity.getmSelectIconId());
            } else {
                img.setImageResource(itemEntity.getmIconId());
            }

            txt.setText(itemEntity.getmTitle());

            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ((mTRTCVoiceRoom != null) && (mTRTCVoiceRoom.getAudioEffectManager() != null)) {
                        // The position is stored before the rebuild so the tapped item is
                        // highlighted, and the SDK reverb type is applied afterwards.
                        mOldPosition2 = finalI;
                        refreshView2();
                        mTRTCVoiceRoom.getAudioEffectManager().setVoiceReverbType(translateReverbType(itemEntity.getmType()));
                    } else {
                        showToast("出现错误，请稍后重试");
                    }
                }
            });
            mLin2.addView(view);
        }
    }


    /**
     * Maps a stored type number to the SDK voice-changer enum. Any number outside 0..11 falls to
     * the default branch and returns TXLiveVoiceChangerType_0; for example, 12 gives _0.
     */
    private TXAudioEffectManager.TXVoiceChangerType translateChangerType(int index) {
        TXAudioEffectManager.TXVoiceChangerType  type = TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_0;
        switch (index) {
            case AUDIO_VOICECHANGER_TYPE_0:
                type = TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_0;
                break;
            case AUDIO_VOICECHANGER_TYPE_1:
                type = TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_1;
                break;
            case AUDIO_VOICECHANGER_TYPE_2:
                type = TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_2;
                break;
            case AUDIO_VOICECHANGER_TYPE_3:
                type = TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_3;
                break;
            case AUDIO_VOICECHANGER_TYPE_4:
                type = TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_4;
                break;
            case AUDIO_VOICECHANGER_TYPE_5:
                type = TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_5;
                break;
            case AUDIO_VOICECHANGER_TYPE_6:
                type = TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_6;
                break;
            case AUDIO_VOICECHANGER_TYPE_7:
                type = TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_7;
                break;
            case AUDIO_VOICECHANGER_TYPE_8:
                type = TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_8;
                break;
            case AUDIO_VOICECHANGER_TYPE_9:
                type = TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_9;
                break;
            case AUDIO_VOICECHANGER_TYPE_10:
                type = TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_10;
                break;
            case AUDIO_VOICECHANGER_TYPE_11:
                type = TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_11;
                break;
            default:
                break;
        }
        return type;
    }

    /**
     * Maps a stored type number to the SDK reverb enum. Numbers 0..10 each map to the constant
     * with the same suffix, and any other value returns TXLiveVoiceReverbType_0.
     */
    private TXAudioEffectManager.TXVoiceReverbType translateReverbType(int index) {
        TXAudioEffectManager.TXVoiceReverbType type = TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_0;
        switch (index) {
            case AUDIO_REVERB_TYPE_0:
                type=TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_0;
                break;
            case AUDIO_REVERB_TYPE_1:
                type=TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_1;
                break;
            case AUDIO_REVERB_TYPE_2:
                type=TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_2;
                break;
            case AUDIO_REVERB_TYPE_3:
                type=TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_3;
                break;
            case AUDIO_REVERB_TYPE_4:
                type=TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_4;
                break;
            case AUDIO_REVERB_TYPE_5:
                type=TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_5;
                break;
            case AUDIO_REVERB_TYPE_6:
                type=TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_6;
                break;
            case AUDIO_REVERB_TYPE_7:
                type=TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_7;
                break;
            case AUDIO_REVERB_TYPE_8:
                type=TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_8;
                break;
            case AUDIO_REVERB_TYPE_9:
                type=TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_9;
                break;
            case AUDIO_REVERB_TYPE_10:
                type=TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_10;
                break;
            default:
                break;
        }
        return type;
    }


    /**
     * No presenter is kept; all behaviour is driven by the room and the listener set below.
     */
    @Override
    public void setPresenter(BasePresenter presenter) {

    }


    /**
     * Supplies the room whose audio effect manager receives volume and effect changes. Until this
     * is called, effect taps only show the error toast.
     */
    public void setTRTCVoiceRoom(TRTCVoiceRoom mTRTCVoiceRoom) {
        this.mTRTCVoiceRoom = mTRTCVoiceRoom;
    }

    /**
     * Supplies the callback for the three icon toggles. Until this is called, toggles change only
     * the icons.
     */
    public void setLister(TrtcSettingFragment.VoiceLister Lister) {
        this.mLister = Lister;
    }
}
