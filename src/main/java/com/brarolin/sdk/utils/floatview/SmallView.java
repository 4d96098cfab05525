/*
 * A draggable floating button inflated from a layout resource: the finger drags it, a short press
 * opens a page through PageOperaIm, and releasing it over the HideIm target hides it. On
 * ACTION_DOWN it records the view and finger positions and the press time, reads the usable area
 * from its parent, and cancels any running snap. Each ACTION_MOVE shifts it by the finger's offset
 * and checks overlap with the hide target, and ACTION_UP snaps it to the nearest edge through the
 * inner MoveAnimator. The parent-derived size fields are shared by dragging, edge choice and
 * snapping, so updateSize must run before moveToEdge can pick sensible targets.
 */
package com.brarolin.sdk.utils.floatview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.dialog.HideFloatDialog;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.FloatOrien;
import com.brarolin.sdk.utils.FloatType;
import com.brarolin.sdk.utils.LinePointUtils;
import com.brarolin.sdk.utils.LineRecordUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.SpUtils;
import com.brarolin.sdk.utils.floatview.utils.SystemUtils;

public class SmallView extends FrameLayout {
    /**
     * A press shorter than this many milliseconds, measured from ACTION_DOWN to ACTION_UP, counts
     * as a click.
     */
    private static final int TOUCH_TIME_THRESHOLD = 150;
    /**
     * Gap in pixels kept between the view and the edge it snaps to: 10dp, converted once at class
     * load with the application context.
     */
    public static final int MARGIN_EDGE = CommUtils.dip2px(SdkManager.getApplicationContext(), 10);
    /**
     * Finger and view positions saved at ACTION_DOWN. Each move adds the finger's displacement to
     * the saved view position, so the view keeps its offset under the finger.
     */
    private float mOriginalRawX;
    private float mOriginalRawY;
    private float mOriginalX;
    private float mOriginalY;
    private HideFloatDialog mHideFloatDialog ;
    private int mStatusBarHeight;
    private long mLastTouchDownTime;
    /**
     * Parent width minus this view's width, which is the largest x that keeps the view inside. It
     * stays zero until updateSize runs with a parent.
     */
    protected int mScreenWidth;
    /**
     * Full parent height, not reduced by the view height, so moveToEdge subtracts getHeight
     * itself.
     */
    private int mScreenHeight;
    private TextView mGiftTxt ;
    protected MoveAnimator mMoveAnimator;
    /**
     * Set during a move while the view overlaps the hide target, and consumed on ACTION_UP.
     */
    private boolean mHidePosition = false ;
    /**
     * Type from the latest tip, passed as para1 of the FloatBean when a click opens the first
     * page.
     */
    private String mTypeStr ;

    public SmallView(Context context, int layoutId) {
        this(context, null, 0);
        inflate(context, layoutId, this);

        // findViewById returns null when the inflated layout has no such child, so callers check
        // mGiftTxt for null.
        mGiftTxt = findViewById(MResourceUtils.getViewId(getContext(), "gift_txt"));
    }

    public TextView getGiftTxt(){
        return mGiftTxt ;
    }

    public SmallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mMoveAnimator = new MoveAnimator();
        mStatusBarHeight = SystemUtils.getStatusBarHeight(getContext());
        //touch events are not received by the touch listeners of the view when clickable is false
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Clears any hide flag left over from an earlier gesture.
                mHidePosition = false ;
                changeOriginalTouchParams(event);
                // Sizes are refreshed on every press because the parent may have changed size
                // since the last one.
                updateSize();
                // Stops a snap that is still running so it does not fight the new drag.
                mMoveAnimator.stop();
                break;
            case MotionEvent.ACTION_MOVE:
                HideIm.getInstance().show(false);
                updateViewPosition(event);
                break;
            case MotionEvent.ACTION_UP:
                    // The snap runs on every release, whether the gesture was a click, a drag or a
                    // drop on the hide target.
                    moveToEdge();
                    HideIm.getInstance().setBright(false);
                    // Only elapsed time is checked, so a drag finished within 150 ms also counts
                    // as a click.
                    if (isOnClickEvent()) {
                        dealClickEvent();
                    }
                    //移动到垃圾桶位置
                    if (mHidePosition) {
                        mHidePosition = false ;
                        SmallViewIm.getInstance().hide() ;
                        // The notice dialog shows unless the user has opted out. In that case only
                        // the global hidden flag is set.
                        if(!SpUtils.getInstance().getIsNoNotice()) {
                            showNoticeDialog();
                        }else{
                            Constants.mFloatHide = true ;
                        }
                    }
                    break;
            default:
                break;
        }
        return true;
    }

    /**
     * Creates the dialog once and reuses it. It is added only when not already added and when
     * SmallViewIm's activity is alive, and commitAllowingStateLoss avoids an exception if the
     * activity has already saved its state.
     */
    private void showNoticeDialog() {
        if(mHideFloatDialog ==null){
            mHideFloatDialog = new HideFloatDialog() ;
        }
        if(!mHideFloatDialog.isAdded()){
            Activity activity = SmallViewIm.getInstance().getTheActivity();

            if(activity != null && !activity.isDestroyed() && !activity.isFinishing()){
                activity.getFragmentManager().beginTransaction().add(mHideFloatDialog,"HideFloatDialog").commitAllowingStateLoss();
            }
        }
    }

    /**
     * Acts on the singleton's current view, not necessarily this one, and hides its gift badge. It
     * then takes the first matching branch. For example, with record settings showing and no
     * line-point settings page, it shows the opera page and hides the record view and the floating
     * view.
     */
    protected void dealClickEvent() {
        SmallView view = SmallViewIm.getInstance().getView() ;
        if(view != null){
            if(view.getGiftTxt() != null) {
                view.getGiftTxt().setVisibility(View.GONE);
            }
            // This branch needs line-point status other than 2. With status 2, control falls
            // through to the record and voice-room checks.
            if (LinePointUtils.getInstance().ismSettingPageShowing() && LinePointUtils.getInstance().getStatus() != 2){
                PageOperaIm.getInstance().show();
                LinePointIm.getInstance().hide();
                SmallViewIm.getInstance().hide();
            }else if(LineRecordUtils.getInstance().isRecordSettingShow()){
                PageOperaIm.getInstance().show();
                LineRecordIm.getInstance().hide();
                SmallViewIm.getInstance().hide();
            }else if (Constants.mIsInVoiceRoom){
                PageOperaIm.getInstance().show();
                SmallViewIm.getInstance().hide();
            }else{
                // With recorder status 2, playback is paused and flagged as paused by the floating
                // view before the first page opens.
                if(LineRecordUtils.getInstance().getStatus() == 2){
                    LineRecordUtils.getInstance().pausePlay();
                    LineRecordUtils.getInstance().setClickSmallPause(true);
                }
            FloatBean bean = new FloatBean() ;
                bean.setPara1(mTypeStr);
                // mTypeStr may be null here if no tip has been set.
                PageOperaIm.getInstance().showView(FloatType.FIRST_PAGE,false,bean,null,3);
            }
        }
    }

    /**
     * to judge this event is onClickEvent or not
     * @return whether the touch was short enough to count as a click
     */
    protected boolean isOnClickEvent() {
        return System.currentTimeMillis() - mLastTouchDownTime < TOUCH_TIME_THRESHOLD;
    }

    /**
     * update the position of the view
     * @param event current event
     */
    private void updateViewPosition(MotionEvent event) {
        // Reset on every move so the flag reflects only the latest position.
        mHidePosition = false ;
        // Example: the view was at x=100 when pressed at rawX=300. With the finger now at
        // rawX=350, desX = 100 + 50 = 150.
        float desX = mOriginalX + (event.getRawX() - mOriginalRawX);
        setX(desX);
        float desY = mOriginalY + (event.getRawY() - mOriginalRawY);
        setY(desY);

        int[] location = HideIm.getInstance().getLocation() ;

        // The target counts only when its location has two coordinates, both above zero. Otherwise
        // it stays dim and no hide is armed.
        if(location != null && location.length == 2){
            if(location[0] >0 && location[1] > 0){
            int minX = location[0];
            int maxX = location[0] +CommUtils.dip2px(getContext(),60);
            int minY = location[1];
            int maxY = location[1] +CommUtils.dip2px(getContext(),60);
                // Rectangle overlap test that treats both the view and the target as 60dp squares
                // from their top-left corners. Example with 60dp=150px and the target at
                // (500,1200): a view at (400,1100) overlaps, since 400<650, 550>500, 1250>1200 and
                // 1100<1350.
                if (desX < maxX && desX + CommUtils.dip2px(getContext(),60) > minX
                        &&desY + CommUtils.dip2px(getContext(),60) > minY && desY < maxY) {
                    mHidePosition = true ;
                    HideIm.getInstance().setBright(true);
                } else {
                    HideIm.getInstance().setBright(false);
                }
            }else{
                HideIm.getInstance().setBright(false);
            }
        }else{
            HideIm.getInstance().setBright(false);
        }
    }

    private void changeOriginalTouchParams(MotionEvent event) {
        mOriginalX = getX();
        mOriginalY = getY();
        mOriginalRawX = event.getRawX();
        mOriginalRawY = event.getRawY();
        // The press time is the basis of isOnClickEvent.
        mLastTouchDownTime = System.currentTimeMillis();
    }

    /**
     * update the screen size
     */
    protected void updateSize() {
        ViewGroup viewGroup = (ViewGroup) getParent();
        if (viewGroup != null) {
            // Left unchanged when the view has no parent, so older sizes are kept.
            mScreenWidth = viewGroup.getWidth() - this.getWidth();
            mScreenHeight = viewGroup.getHeight();
        }
    }

    public void moveToEdge() {
        moveToEdge(isNearestLeft());
    }

    /**
     * Animates to MARGIN_EDGE from the chosen side and clamps the other axis. Example: with a
     * parent 1080px wide and a view 150px wide, mScreenWidth is 930, so RIGHT targets x = 930 -
     * 10dp.
     */
    public void moveToEdge(FloatOrien orien) {
        final float moveDistance;
        if (orien == FloatOrien.LEFT || orien == FloatOrien.RIGHT) {
            moveDistance = orien == FloatOrien.LEFT
                    ? MARGIN_EDGE
                    : mScreenWidth - MARGIN_EDGE;
            // Keeps y between 0 and the parent height minus the view height. If the view is taller
            // than the parent, the upper bound wins and y goes negative.
            float y = Math.min(Math.max(0, getY()), mScreenHeight - getHeight());
            mMoveAnimator.start(moveDistance, y);
        } else {
            moveDistance = orien == FloatOrien.TOP
                    ? MARGIN_EDGE
                    : mScreenHeight - getHeight() - MARGIN_EDGE;
            float x = Math.min(Math.max(0, getX()), mScreenWidth - getWidth());
            mMoveAnimator.start(x, moveDistance);
        }
    }

    /**
     * Picks one of four edges. The smaller of the horizontal and vertical distances to the nearer
     * side decides the axis, and a tie goes vertical. Example: with mScreenWidth 930,
     * mScreenHeight 2000 and the view at (100,900), xDistance is 100 and yDistance is 900, giving
     * LEFT.
     */
    protected FloatOrien isNearestLeft() {
        final int middle = mScreenWidth / 2;
        final int centerY = mScreenHeight / 2;
        final float xDistance = (getX() > middle ? mScreenWidth - getX() : getX());
        final float yDistance = (getY() > centerY ? mScreenHeight - getY() : getY());
        if (xDistance < yDistance) {
            return getX() < middle ? FloatOrien.LEFT : FloatOrien.RIGHT;
        } else {
            return getY() < centerY ? FloatOrien.TOP : FloatOrien.BOTTOM;
        }
    }

    public void setTipBean(String type){
        mTypeStr = type ;
    }
    /**
     * Re-posts itself on the main looper. Each run moves the view by a fraction of the remaining
     * distance equal to the elapsed time over 100 ms. Once 100 ms have passed, progress is 1, the
     * view lands exactly on the target, and the hide target is hidden.
     */
    protected class MoveAnimator implements Runnable {

        private Handler handler = new Handler(Looper.getMainLooper());
        private float destinationX;
        private float destinationY;
        private long startingTime;

        void start(float x, float y) {
            this.destinationX = x;
            this.destinationY = y;
            startingTime = System.currentTimeMillis();
            handler.post(this);
        }

        @Override
        public void run() {
            // Ends silently when the view tree is not attached, with no further posts.
            if (getRootView() == null || getRootView().getParent() == null) {
                return;
            }
            // Example: 50 ms elapsed gives progress 0.5, so this step covers half of whatever
            // distance remains.
            float progress = Math.min(1, (System.currentTimeMillis() - startingTime) / 100f);
            float deltaX = (destinationX - getX()) * progress;
            float deltaY = (destinationY - getY()) * progress;
            move(deltaX, deltaY);
            if (progress < 1) {
                handler.post(this);
            }else{
                HideIm.getInstance().hide();
            }
        }

        private void stop() {
            // Drops any pending steps. ACTION_DOWN calls this so a new drag takes over.
            handler.removeCallbacks(this);
        }
    }

    private void move(float deltaX, float deltaY) {
        setX(getX() + deltaX);
        setY(getY() + deltaY);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getParent() != null) {
            ((ViewGroup) getParent()).post(new Runnable() {
                @Override
                public void run() {
                    updateSize();
                    moveToEdge(isNearestLeft());
                }
            });
        }
    }
}
