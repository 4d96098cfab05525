/*
 * Draggable control panel with three zones in one row: play or pause, add a point, and settings.
 * onTouchEvent records the start position on down, moves the panel and tests it against the HideIm
 * view on each move, and on release either treats a short press as a tap on the zone under the
 * finger or starts the exit flow when the panel was dropped over the HideIm view. The exit flow
 * may ask through GoneJuDialog, then checks LinePointUtils.compareChange and either exits or
 * offers to save first through NormalDialog. LinePointIm calls the public methods at the end to
 * reset the play button and toggle the notice flags.
 */
package com.brarolin.sdk.utils.floatview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolin.sdk.dialog.GoneJuDialog;
import com.brarolin.sdk.dialog.NormalDialog;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.FloatType;
import com.brarolin.sdk.utils.LinePointUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.SpUtils;

public class LinePointView extends FrameLayout {
    /**
     * Only the time since ACTION_DOWN is compared; distance moved is not checked, so a quick short
     * drag also counts as a tap.
     */
    private static final int TOUCH_TIME_THRESHOLD = 150;// 判定为点击的最长按下时间
    private float mOriginalX; //记录按下时view在屏幕中的坐标
    private float mOriginalY; //记录按下时view在屏幕中的坐标
    private float mOriginalRawX; //记录按下时在屏幕中的坐标
    private float mOriginalRawY; //记录按下时在屏幕中的坐标
    private long mLastTouchDownTime;// 最近一次点击的时间
    /**
     * Set by updateSize to parent width minus panel width, which is the largest x the panel's left
     * edge may reach; mScreenHeight is the full parent height.
     */
    protected int mScreenWidth;
    private int mScreenHeight;
    /**
     * 10dp in pixels, the gap kept between the panel and each parent edge while dragging.
     */
    private int mDp10With;

    private LinearLayout mAddPartLin;
    private LinearLayout mSettingPartLin;
    private ImageView mPlayImg;
    private TextView mPlayTxt;
    private FrameLayout mFlag1;
    private FrameLayout mFlag2;
    /**
     * True only when the last move ended over the HideIm view; it is reset on every down and at
     * the start of every move, and read on up.
     */
    private boolean mHidePosition = false;

    private NormalDialog mExitDialog;
    private GoneJuDialog mGoneJuDialog;

    public LinePointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates the given layout into this frame and only then looks up the children, so init must
     * follow inflate.
     */
    public LinePointView(Context context, int mLayoutId) {
        this(context, null, 0);
        inflate(context, mLayoutId, this);
        init();
    }

    private void init() {
        // Children are found by resource name; the two zone layouts give the x boundaries used to
        // route taps.
        mAddPartLin = MResourceUtils.getView(this, "part_add_lin");
        mSettingPartLin = MResourceUtils.getView(this, "part_setting_lin");
        mPlayImg = MResourceUtils.getView(this, "play_img");
        mPlayTxt = MResourceUtils.getView(this, "play_txt");
        mFlag1 = MResourceUtils.getView(this, "flag_1");
        mFlag2 = MResourceUtils.getView(this, "flag_2");
        mDp10With = CommUtils.dip2px(getContext(), 10);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reset so that a drop flag left from an earlier gesture cannot trigger exit on
                // this one.
                mHidePosition = false;
                changeOriginalTouchParams(event);
                // The parent size is measured on each touch down, so the drag bounds follow the
                // current layout.
                updateSize();
                break;
            case MotionEvent.ACTION_MOVE:
                // Shows the drop target on every move; false turns its arrow off.
                HideIm.getInstance().show(false);
                updateViewPosition(event);
                break;
            case MotionEvent.ACTION_UP:
                // The drop target dims and hides on every release, whether or not the panel was
                // dropped on it.
                HideIm.getInstance().setBright(false);
                HideIm.getInstance().hide();
                if (isOnClickEvent()) {
                    // Taps are routed by x: left of the add zone plays or pauses, from the add
                    // zone up to the settings zone adds a point, and from the settings zone
                    // rightward opens settings. For example, with the add zone at 120 and settings
                    // at 240, x 80 plays, 150 adds and 260 opens settings.
                    float x = event.getX();
                    float addPartX = mAddPartLin.getX();
                    float settingPartX = mSettingPartLin.getX();
                    if (x < addPartX) {//播放按钮
                        // Acts only when CommUtils.isFastClick returns true.
                        if (CommUtils.isFastClick()){
                            // The button label holds the play state: "播放" means stopped, and
                            // pauseClick sets it back to that.
                            if (mPlayTxt.getText().equals("播放")) {
                                // A loop count of zero blocks playback and shows a toast instead.
                                if (LinePointUtils.getInstance().getRoundTimes() == 0) {
                                    CommUtils.showToast(getContext(), "请填写循环次数");
                                } else {
                                    LinePointUtils.getInstance().playOperate();
                                    // While playing, the add and settings zones are hidden and the
                                    // button shows pause.
                                    mAddPartLin.setVisibility(GONE);
                                    mSettingPartLin.setVisibility(GONE);
                                    mPlayTxt.setText("暂停");
                                    mPlayImg.setImageResource(MResourceUtils.getDrawableId(getContext(), "line_touch_pause"));
                                }
                            } else {
                                LinePointUtils.getInstance().pause();
                            }
                        }
                    } else if (x >= addPartX && x < settingPartX) {//添加按钮
                        // Caps points at 99: with 99 or more already present, a toast refuses the
                        // add.
                        if (LinePointUtils.getInstance().getPointFloatIms().size() >= 99) {
                            CommUtils.showToast(SdkManager.getApplicationContext(), "最多可添加99个触点，不能再添加了");
                        } else {
                            LinePointUtils.getInstance().showNewPoint(false);
                        }
                    } else if (x >= settingPartX) {//设置按钮
                        if (CommUtils.isFastClick()) {
                            // Opens the settings page with jump type 4 and marks it as showing in
                            // LinePointUtils.
                            PageOperaIm.getInstance().showView(FloatType.POINT_SETTING_PAGE, false, null, null, 4);
                            LinePointUtils.getInstance().setSettingPageShowing(true);
                        }
                    }
                }
                // A drop over the target starts the exit flow; the flag is cleared first so the
                // flow fires once per gesture.
                if (mHidePosition) {
                    mHidePosition = false;
                    // If the user chose not to see the notice again, GoneJuDialog is skipped and
                    // the save check runs at once.
                    if (SpUtils.getInstance().notShowNoticeAgain()) {
                        saveDataOperate();
                    } else {
                        gongJuDialogShow();
                    }
                }
                break;
        }
        // Every event is consumed, so the parent never receives this view's touches.
        return true;
    }

    private void saveDataOperate() {
        // A true compareChange leads to the save-or-exit dialog; false exits at once.
        if (LinePointUtils.getInstance().compareChange()) {
            exitDialogShow();
        } else {
            LinePointUtils.getInstance().exit();
        }
    }

    private void exitDialogShow() {
        // One dialog instance is reused, and its listener and arguments are set again on each
        // call.
        if (mExitDialog == null) {
            mExitDialog = new NormalDialog();
        }
        mExitDialog.setLister(new NormalDialog.BtnLister() {
            @Override
            public void sure() {
                mExitDialog.dismiss();
                // Exit follows only a successful save, since the callback here handles success
                // alone.
                LinePointUtils.getInstance().saveLinePoint(new CommUtils.RequestLister() {
                    @Override
                    public void success() {
                        CommUtils.showToast(SdkManager.getApplicationContext(), "保存成功");
                        LinePointUtils.getInstance().exit();
                    }
                });
            }

            @Override
            public void cancle() {
                mExitDialog.dismiss();
                LinePointUtils.getInstance().exit();
            }
        });
        mExitDialog.setArguments(NormalDialog.getBundleCenter("温馨提示", "当前方案未保存，是否确认退出？", "退出", "保存", false, false));
        // The isAdded guard stops a second add while the dialog is still attached, and
        // commitAllowingStateLoss lets the commit go through even after the activity saved its
        // state. getContext must be an Activity or the cast fails.
        if (!mExitDialog.isAdded()) {
            ((Activity) getContext()).getFragmentManager().beginTransaction()
                    .add(mExitDialog, "ExitDialogShow")
                    .commitAllowingStateLoss();
        }
    }

    private void gongJuDialogShow() {
        if (mGoneJuDialog == null) {
            mGoneJuDialog = new GoneJuDialog();
        }
        mGoneJuDialog.setLister(new GoneJuDialog.BtnLister() {
            @Override
            public void sure() {
                mGoneJuDialog.dismiss();
                // Confirming leads into the same save check used when the notice is turned off.
                saveDataOperate();
            }

            @Override
            public void cancle() {
                mGoneJuDialog.dismiss();
            }
        });
        if (!mGoneJuDialog.isAdded()) {
            ((Activity) getContext()).getFragmentManager().beginTransaction()
                    .add(mGoneJuDialog, "GoneJuDialog")
                    .commitAllowingStateLoss();
        }
    }

    /**
     * 判断从按下到抬起的时间是否小于点击阈值
     *
     * @return true 视为点击
     */
    protected boolean isOnClickEvent() {
        // Example: down at 1000 ms and up at 1120 ms gives 120, which is under 150, so it counts
        // as a tap; up at 1150 ms gives 150 and does not.
        return System.currentTimeMillis() - mLastTouchDownTime < TOUCH_TIME_THRESHOLD;
    }

    private void changeOriginalTouchParams(MotionEvent event) {
        // Both the panel position and the raw finger position are stored, so each move applies the
        // finger's screen delta to the panel's start.
        mOriginalX = getX();
        mOriginalY = getY();
        mOriginalRawX = event.getRawX();
        mOriginalRawY = event.getRawY();
        mLastTouchDownTime = System.currentTimeMillis();
    }

    protected void updateSize() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            mScreenWidth = parent.getWidth() - getWidth();
            mScreenHeight = parent.getHeight();
        }
    }

    private void updateViewPosition(MotionEvent event) {
        mHidePosition = false;
        // The new left edge is the start left plus the finger's raw x delta, clamped to
        // 10dp..mScreenWidth-10dp. With 10dp = 30px, a parent of 1080 and a panel of 300,
        // mScreenWidth is 780 and x stays in 30..750.
        float moveX = mOriginalX + event.getRawX() - mOriginalRawX;
        if (moveX < mDp10With) {
            moveX = mDp10With;
        }
        if (moveX > mScreenWidth - mDp10With) {
            moveX = mScreenWidth - mDp10With;
        }
        setX(moveX);

        // The same for y, but the panel height is subtracted here because mScreenHeight is the
        // full parent: a parent of 1920, a panel of 150 and 10dp = 30px give 30..1740.
        float moveY = mOriginalY + event.getRawY() - mOriginalRawY;
        //防止越界
        if (moveY < mDp10With) {
            moveY = mDp10With;
        }
        if (moveY > mScreenHeight - getHeight() - mDp10With) {
            moveY = mScreenHeight - getHeight() - mDp10With;
        }
        setY(moveY);

        // A null, wrong-length or non-positive location turns the highlight off and leaves
        // mHidePosition false.
        int[] locationHide = HideIm.getInstance().getLocation();
        if (locationHide == null) {
            HideIm.getInstance().setBright(false);
        } else {
            if (locationHide.length == 2) {
                if (locationHide[0] > 0 && locationHide[1] > 0) {
                    int leftHide = locationHide[0];
                    // The target counts as a 60dp square from its location, and the panel as a
                    // 60dp square from its new top-left; the two overlap when each starts before
                    // the other ends. With 60dp = 180px and the target at (450, 1500), moveX 400
                    // overlaps in x because 400 < 630 and 580 > 450.
                    int rightHide = locationHide[0] + CommUtils.dip2px(getContext(), 60);
                    int topHide = locationHide[1];
                    int bottomHide = locationHide[1] + CommUtils.dip2px(getContext(), 60);
                    if (
                            moveX < rightHide && moveX + CommUtils.dip2px(getContext(), 60) > leftHide && moveY + CommUtils.dip2px(getContext(), 60) > topHide && moveY < bottomHide) {
                        mHidePosition = true;
                        HideIm.getInstance().setBright(true);
                    } else {
                        HideIm.getInstance().setBright(false);
                    }
                } else {
                    HideIm.getInstance().setBright(false);
                }
            } else {
                HideIm.getInstance().setBright(false);
            }
        }
    }

    /**********************View层接口************************/
    public void pauseClick() {
        // Restores the stopped state: both zones return, the label becomes "播放" and the play icon
        // shows; the label is what the tap handler reads.
        mAddPartLin.setVisibility(VISIBLE);
        mSettingPartLin.setVisibility(VISIBLE);
        mPlayTxt.setText("播放");
        mPlayImg.setImageResource(MResourceUtils.getDrawableId(getContext(), "line_point_play"));
    }

    public void showNotice(boolean show) {
        if (mFlag1 == null) return;
        if (show) {
            mFlag1.setVisibility(VISIBLE);
            // INVISIBLE keeps flag_2's space while flag_1 shows; hiding sets both GONE.
            mFlag2.setVisibility(INVISIBLE);
        } else {
            mFlag1.setVisibility(GONE);
            mFlag2.setVisibility(GONE);
        }
    }

    public void hideGuide() {
        // Acts only while flag_1 is visible, so a guide that is already hidden is left as it is.
        if (mFlag1 != null&&mFlag1.getVisibility()==VISIBLE){
            mFlag1.setVisibility(GONE);
            mFlag2.setVisibility(GONE);
        }
    }
}
