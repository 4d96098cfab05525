/*
 * A draggable floating panel for recording and replaying with three sections, switched by show:
 * start (1), recording (2) and playback (3). onTouchEvent takes every touch. A press stores the
 * starting positions and time. A move drags the panel inside its parent, keeping a 10dp margin,
 * and lights the HideIm drop target while the panel overlaps it. A release either handles a tap by
 * its x coordinate or, when dropped over the target, starts the exit flow. Button state lives in
 * child visibilities and the pause label text. Actions go to the LineRecordUtils singleton, and
 * the exit flow shows dialogs through the view's Activity context.
 */
package com.brarolin.sdk.utils.floatview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolin.sdk.dialog.GoneJuDialog;
import com.brarolin.sdk.dialog.NormalDialog;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.FloatType;
import com.brarolin.sdk.utils.LineRecordUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.SpUtils;

public class LineRecordView extends FrameLayout {

    /**
     * Largest number of milliseconds between press and release that still counts as a tap. The
     * distance moved is not checked.
     */
    private static final int TOUCH_TIME_THRESHOLD = 150;
    private int mScreenHeight;
    //按下时悬浮窗坐标
    private float mOriginalX;
    private float mOriginalY;
    //按下时手指坐标
    private float mOriginalRawX;
    private float mOriginalRawY;
    //最后一次按下的时间
    private long mLastTouchDownTime;
    //屏幕宽度
    protected int mScreenWidth;
    //限制范围
    private int mDp10With;

    //是否进入了隐藏的位置
    private boolean mHidePosition = false;
    private GoneJuDialog mGoneJuDialog;//宫居弹窗
    /**
     * 开始录制部分
     */
    private LinearLayout mStartLin;
    /**
     * 录制中部分
     */
    private LinearLayout mPartLin2;
    private FrameLayout mPart2_2;
    /**
     * 播放部分
     */
    private LinearLayout mPartLin3;

    /**
     * 停止录制
     */
    private LinearLayout mStopLin;
    private View mLineView;
    private LinearLayout mLineTxtDown;
    /**
     * 设置
     */
    private LinearLayout mSettingLin;
    /**
     * 重新播放
     */
    private LinearLayout mReplayLin;
    /**
     * 停止播放
     */
    private LinearLayout mReplayStopLin;
    /**
     * 暂停
     */
    private LinearLayout mPauseLin;
    /**
     * 圈数
     */
    private LinearLayout mNumLin;
    /**
     * 暂停继续图标
     */
    private ImageView mPauseImg;

    /**
     * 暂停录制text
     */
    private TextView mPauseTxt;
    /**
     * 录制时间
     */
    private TextView mRecordTimeTxt;
    /**
     * 总计时间
     */
    private TextView mPlayTimeTxt;
    /**
     * 等待时间
     */
    private TextView mWaitTimeTxt;
    /**
     * 切换圈数
     */
    private TextView mNumTxt;
    /**
     * 退出确认弹窗
     */
    private NormalDialog mExitDialog;

    public LineRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates the layout into this view, then init finds each child by resource name. The context
     * must be an Activity, because the dialogs cast getContext() to Activity.
     */
    public LineRecordView(Context context, int layoutId) {
        this(context, null, 0);
        inflate(context, layoutId, this);
        init();
    }

    private void init() {

        // The 10dp margin in pixels, used as the drag clamp margin on all four sides.
        mDp10With = CommUtils.dip2px(getContext(), 10);
        mStartLin = MResourceUtils.getView(this, "part_play_lin");
        mPartLin2 = MResourceUtils.getView(this, "part_2_lin");
        mPartLin3 = MResourceUtils.getView(this, "part_3_lin");
        mStopLin = MResourceUtils.getView(this, "stop_lin");
        mSettingLin = MResourceUtils.getView(this, "lin_1");
        mReplayLin = MResourceUtils.getView(this, "lin_2");
        mReplayStopLin = MResourceUtils.getView(this, "stop_play_lin");
        mPauseLin = MResourceUtils.getView(this, "pause_lin");
        mNumLin = MResourceUtils.getView(this, "lin_3");
        mNumTxt = MResourceUtils.getView(this, "num_txt");
        mRecordTimeTxt = MResourceUtils.getView(this, "record_time_txt");
        mPlayTimeTxt = MResourceUtils.getView(this, "play_time_txt");
        mWaitTimeTxt = MResourceUtils.getView(this, "wait_time_txt");
        mPauseImg = MResourceUtils.getView(this, "img_pause");
        mPauseTxt = MResourceUtils.getView(this, "txt_pause");
        mLineView = MResourceUtils.getView(this, "view_line");
        mLineTxtDown = MResourceUtils.getView(this, "line_txt_down");
        mPart2_2 = MResourceUtils.getView(this, "lin_part_2_2");
    }

    /**
     * 暂停/继续点击
     */
    public void pauseClick() {
        // The paused state is read from the label text: a label of "继续" means playback is paused,
        // so this click resumes it.
        if (mPauseTxt.getText().toString().equals("继续")) {
            mPauseImg.setImageResource(MResourceUtils.getDrawableId(getContext(), "line_record_pause"));
            mPauseTxt.setText("暂停");
            LineRecordUtils.getInstance().resumePlay();
        } else {
            LineRecordUtils.getInstance().pausePlay();
            // The small-pause flag is cleared before the label is switched to the paused state.
            LineRecordUtils.getInstance().setClickSmallPause(false);
            refreshPauseView();
        }
    }

    /**
     * Puts the button in its paused state: play icon and "继续" label, which pauseClick later reads
     * back.
     */
    public void refreshPauseView() {
        mPauseImg.setImageResource(MResourceUtils.getDrawableId(getContext(), "line_point_play"));
        mPauseTxt.setText("继续");
    }

    /**
     * 重新播放点击
     */
    public void replayClick() {
        // Switches playback controls to the playing state: settings and replay are hidden,
        // stop-play and pause are shown, and the label is reset to "暂停" before replay starts.
        mSettingLin.setVisibility(GONE);
        mReplayStopLin.setVisibility(VISIBLE);
        mPauseLin.setVisibility(VISIBLE);
        mReplayLin.setVisibility(GONE);
        mPauseImg.setImageResource(MResourceUtils.getDrawableId(getContext(), "line_record_pause"));
        mPauseTxt.setText("暂停");
        LineRecordUtils.getInstance().replay();

    }

    /**
     * 停止录制点击事件
     */
    public void stopClick() {
        // After recording stops, recorded data leads to the playback section in its stopped state,
        // with settings and replay showing and the button set to paused. Without data the panel
        // goes back to start and the timer is reset.
        LineRecordUtils.getInstance().stopRecord();
        if (LineRecordUtils.getInstance().hasData()) {
            mSettingLin.setVisibility(VISIBLE);
            mReplayStopLin.setVisibility(GONE);
            mReplayLin.setVisibility(VISIBLE);
            mPauseLin.setVisibility(GONE);
            mPauseImg.setImageResource(MResourceUtils.getDrawableId(getContext(), "line_point_play"));
            mPauseTxt.setText("继续");
            show(3);
        } else {
            show(1);
            //刷新计时
            refreshRecordTime("00:00:00", 1);
        }
    }

    //重写父布局的onTouch事件，方便获取位置,更新图标位置
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // A null event is not consumed.
        if (event == null) {
            return false;
        }
        switch (event.getAction()) {
            // Every press clears the drop flag, so only a release that comes after a move over the
            // target starts the exit flow.
            case MotionEvent.ACTION_DOWN:
                mHidePosition = false;
                changeOriginalTouchParams(event);
                updateSize();
                break;
            case MotionEvent.ACTION_MOVE:
                // The drop target is shown on every move event, not only the first.
                HideIm.getInstance().show(false);
                updateViewPosition(event);
                break;
            case MotionEvent.ACTION_UP:
                HideIm.getInstance().setBright(false);
                HideIm.getInstance().hide();
                // Only the time since the press decides a tap. A 120 ms drag across the screen
                // still counts as a tap, while a 150 ms press that did not move does not.
                if (isOnClickEvent()) {
                    //判断点击的是哪一段
                    float x = event.getX();
                    float mStopLinX = mStopLin.getX();
                    float mLineViewX = mLineView.getX();
                    float mPart2_2X = mPart2_2.getX();
                    float mLineTxtDownX = mLineTxtDown.getX();
                    // Start section: any tap in the leftmost 60dp, but only when
                    // CommUtils.isFastClick() returns true.
                    if (mStartLin.getVisibility() == VISIBLE && x < CommUtils.dip2px(SdkManager.getApplicationContext(), 60)) {
                        //开始
                        if (CommUtils.isFastClick()) {
                            LineRecordUtils.getInstance().openClick();
                        }
                    }//停止
                    else if (mStopLin.getVisibility() == VISIBLE && mPartLin2.getVisibility() == VISIBLE && x > mStopLinX && x < mLineViewX) {
                        // Stop recording: recording section only, between the stop section's x and
                        // the divider's x.
                        if (CommUtils.isFastClick()) {
                            stopClick();
                        }
                    }//重新播放
                    else if (mPartLin3.getVisibility() == VISIBLE && mReplayLin.getVisibility() == VISIBLE && x > mPart2_2X && x < mPart2_2X + CommUtils.dip2px(SdkManager.getApplicationContext(), 35)) {
                        // Replay: a 35dp-wide band starting at mPart2_2's x.
                        if (CommUtils.isFastClick()) {
                            replayClick();
                        }
                    }//停止播放
                    else if (mPartLin3.getVisibility() == VISIBLE && mReplayStopLin.getVisibility() == VISIBLE && x < mPart2_2X) {
                        // Stop playback and open settings both take taps left of mPart2_2. The
                        // choice depends on which of the two sections is visible, and stop
                        // playback is checked first. Neither of these branches checks isFastClick.
                        LineRecordUtils.getInstance().stopPlay();
                    }//显示设置
                    else if (mPartLin3.getVisibility() == VISIBLE && mSettingLin.getVisibility() == VISIBLE && x < mPart2_2X) {
                        LineRecordUtils.getInstance().setRecordSettingShow(true);
                        // Raises the record-settings flag before opening that page through
                        // PageOperaIm.
                        PageOperaIm.getInstance().showView(FloatType.RECORD_SETTING, false, null, null, 3);
                    }//暂停
                    else if (mPartLin3.getVisibility() == VISIBLE && mPauseLin.getVisibility() == VISIBLE && x > mPart2_2X && x < mLineTxtDownX) {
                        // Pause or resume: from mPart2_2's x up to the down-text's x. It is
                        // reached only when the replay branch did not match.
                        pauseClick();
                    }
                }

                //拖到隐藏区域松手时退出
                if (mHidePosition) {
                    // If the "don't show again" preference is set, the GoneJuDialog step is
                    // skipped and the save-or-exit check runs at once.
                    mHidePosition = false;
                    if (SpUtils.getInstance().notShowNoticeAgain()) {
                        saveDataOperate();

                    } else {
                        gongJuDialogShow();
                    }
                }

                break;
            default:
                break;

        }

        // Always true, so the view keeps receiving MOVE and UP after a DOWN.
        return true;
    }

    /**
     * Left edge of the replay and pause tap range. Returns 0 when the child is missing.
     */
    public float getReplayLeft() {

        if (mPart2_2 == null) {

            return 0;
        }

        return mPart2_2.getX();
    }

    /**
     * Right edge of the pause tap range. Returns 0 when the child is missing.
     */
    public float getReplayRight() {

        if (mLineTxtDown == null) {

            return 0;
        }

        return mLineTxtDown.getX();
    }

    protected boolean isOnClickEvent() {

        long currentTime = System.currentTimeMillis();

        return currentTime - mLastTouchDownTime < TOUCH_TIME_THRESHOLD;
    }

    private void changeOriginalTouchParams(MotionEvent event) {
        // The view's position relative to its parent is stored together with the finger's raw
        // screen coordinates. Later moves add the finger's raw offset to this starting position.
        mOriginalX = getX();
        mOriginalY = getY();
        mOriginalRawX = event.getRawX();
        mOriginalRawY = event.getRawY();
        mLastTouchDownTime = System.currentTimeMillis();
    }

    protected void updateSize() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            // Example: a 1080 px parent and a 400 px view give a largest x of 680. The height is
            // kept whole, and the y clamp subtracts the view height itself.
            mScreenWidth = parent.getWidth() - getWidth();
            mScreenHeight = parent.getHeight();
        }
    }

    private void updateViewPosition(MotionEvent event) {
        mHidePosition = false;
        //限制不可超出屏幕宽度
        float desX = mOriginalX + event.getRawX() - mOriginalRawX;
        if (desX < mDp10With) {
            desX = mDp10With;
        }
        // The upper bound is applied after the lower one, so if the parent is too narrow for both
        // margins the upper bound decides x.
        if (desX > mScreenWidth - mDp10With) {
            desX = mScreenWidth - mDp10With;
        }
        setX(desX);
        //限制不能超出屏幕高度
        float desY = mOriginalY + event.getRawY() - mOriginalRawY;
        if (desY < mDp10With) {
            desY = mDp10With;
        }
        // The bottom limit is the parent height minus the view height minus the margin.
        if (desY > mScreenHeight - getHeight() - mDp10With) {
            desY = mScreenHeight - getHeight() - mDp10With;
        }
        setY(desY);

        //实时判断是否进入了隐藏区域
        int[] mHideXy = HideIm.getInstance().getLocation();
        if (mHideXy == null || mHideXy.length != 2) {
            HideIm.getInstance().setBright(false);
        } else {
            if (mHideXy[0] > 0 && mHideXy[1] > 0) {
                //隐藏区域的范围
                int hideLeft = mHideXy[0];
                int hideRight = mHideXy[0] + CommUtils.dip2px(getContext(), 60);
                int hideTop = mHideXy[1];
                int hideBottom = mHideXy[1] + CommUtils.dip2px(getContext(), 60);
                // A 60dp square at the view's top-left corner is tested for overlap with a 60dp
                // square at the target. Example at 180 px per 60dp: target (500,1500) and view
                // (400,1400) give 400<680, 580>500, 1580>1500 and 1400<1680, so they overlap.
                if (desX < hideRight && desX + CommUtils.dip2px(getContext(), 60) > hideLeft && desY + CommUtils.dip2px(getContext(), 60) > hideTop && desY < hideBottom) {
                    mHidePosition = true;
                    HideIm.getInstance().setBright(true);
                } else {
                    HideIm.getInstance().setBright(false);
                }
            } else {
                HideIm.getInstance().setBright(false);
            }
        }
    }


    /**
     * Returns early if the start section was not found. Part numbers other than 1, 2 or 3 leave
     * every section as it is.
     */
    public void show(int part) {
        if (mStartLin == null) {
            return;
        }
        if (part == 1) {
            mStartLin.setVisibility(VISIBLE);
            mPartLin2.setVisibility(GONE);
            mPartLin3.setVisibility(GONE);
        } else if (part == 2) {
            mStartLin.setVisibility(GONE);
            mPartLin2.setVisibility(VISIBLE);
            mPartLin3.setVisibility(GONE);
        } else if (part == 3) {
            mStartLin.setVisibility(GONE);
            mPartLin2.setVisibility(GONE);
            mPartLin3.setVisibility(VISIBLE);
        }
    }

    /**
     * Infinite looping hides the lap counter. Otherwise the counter is shown.
     */
    public void setChangeCircle(boolean isInfite) {

        if (isInfite) {

            mNumLin.setVisibility(GONE);
        } else {
            mNumLin.setVisibility(VISIBLE);
        }
    }

    public void setChangeNum(int totalTime, int currentTime) {

        // Shown as current/total, for example "2/5" on the second of five laps.
        mNumTxt.setText(currentTime + "/" + totalTime);
    }

    /**
     * from 1 updates the recording timer and the total, 2 only the total, and 3 the total and also
     * resets the wait time. Any other value changes nothing.
     */
    public void refreshRecordTime(String recordTime, int from) {
        if (mRecordTimeTxt != null) {
            if (from == 1) {
                mRecordTimeTxt.setText(recordTime);
                mPlayTimeTxt.setText("总计 " + recordTime);
            } else if (from == 2) {
                mPlayTimeTxt.setText("总计 " + recordTime);
            } else if (from == 3) {
                mPlayTimeTxt.setText("总计 " + recordTime);
                mWaitTimeTxt.setText("等待 00:00:00");
            }
        }
    }

    public void refreshFirstDelay(String firstDelayTime) {

        if (mWaitTimeTxt != null) {

            mWaitTimeTxt.setText("等待 " + firstDelayTime);
        }
    }

    /**
     * Same visibilities as a stop with data in stopClick, but the pause icon and label are left as
     * they are.
     */
    public void stopPlay() {
        mSettingLin.setVisibility(VISIBLE);
        mReplayStopLin.setVisibility(GONE);
        mReplayLin.setVisibility(VISIBLE);
        mPauseLin.setVisibility(GONE);
    }


    public void showStart() {

        show(2);
    }

    private void exitDialogShow() {
        if (mExitDialog == null) {
            mExitDialog = new NormalDialog();
        }

        // The listener is set again on every call, and the dialog instance is reused.
        mExitDialog.setLister(new NormalDialog.BtnLister() {
            @Override
            public void sure() {

                mExitDialog.dismiss();
                // The dialog is dismissed before the save request. exit is called only inside
                // success, so if success is never called the panel stays open.
                LineRecordUtils.getInstance().saveToService(LineRecordUtils.getInstance().getChangeTitle(), new CommUtils.RequestLister() {
                    @Override
                    public void success() {

                        CommUtils.showToast(SdkManager.getApplicationContext(), "保存成功");
                        LineRecordUtils.getInstance().exit();
                    }
                });
            }

            @Override
            public void cancle() {
                mExitDialog.dismiss();
                // Exits without saving.
                LineRecordUtils.getInstance().exit();
            }
        });
        mExitDialog.setArguments(NormalDialog.getBundleCenter(
                "温馨提示",
                "当前方案未保存，是否确认退出？",
                "退出",
                "保存",
                false,
                false));
        // The isAdded check stops the dialog being added twice. commitAllowingStateLoss lets the
        // add go through even after the activity has saved its state.
        if (mExitDialog.isAdded()) {
            return;
        }
        ((Activity) getContext()).getFragmentManager().beginTransaction().add(mExitDialog, "ExitDialogShow").commitAllowingStateLoss();

    }

    private void gongJuDialogShow() {
        if (mGoneJuDialog == null) {
            mGoneJuDialog = new GoneJuDialog();
        }

        // sure continues to the save-or-exit check, and cancel only closes the dialog, so the
        // panel stays.
        mGoneJuDialog.setLister(new GoneJuDialog.BtnLister() {
            @Override
            public void sure() {

                mGoneJuDialog.dismiss();
                saveDataOperate();
            }

            @Override
            public void cancle() {
                mGoneJuDialog.dismiss();
            }
        });

        // Same guard against adding the dialog twice as in exitDialogShow.
        if (mGoneJuDialog.isAdded()) {

            return;
        }
        ((Activity) getContext()).getFragmentManager().beginTransaction().add(mGoneJuDialog,
                "GoneJuDialog").commitAllowingStateLoss();


    }

    private void saveDataOperate() {
        // The exit confirmation is needed only when there are both unsaved changes and recorded
        // data. Otherwise the panel exits at once.
        boolean changed = LineRecordUtils.getInstance().hasChange();
        boolean hasData = LineRecordUtils.getInstance().hasData();
        if (changed && hasData) {
            exitDialogShow();
        } else {
            LineRecordUtils.getInstance().exit();
        }
    }
}
