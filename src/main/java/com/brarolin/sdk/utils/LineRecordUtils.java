/*
 * Records touch gestures as timed groups of points, draws them on a full-screen overlay bitmap and
 * replays them by injecting touch events through Instrumentation. One shared instance holds all
 * state, and mStatus gates each call. createRecord and openRecord start recording, touchWay
 * collects points and stopRecord closes it; replay, pausePlay, resumePlay and stopPlay drive
 * playback. Playback chains itself: playNext waits each point's recorded delay on mHandler or a
 * CountDownTimer, then drawImg or drawMove injects and draws the point and calls playNext again.
 * Edited title and loop settings are kept apart from saved ones so hasChange can tell whether to
 * save.
 */
package com.brarolin.sdk.utils;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brarolin.sdk.bean.LinePointBean;
import com.brarolin.sdk.bean.LinePointOutBean;
import com.brarolin.sdk.bean.PointBean;
import com.brarolin.sdk.dialog.DownTimeDialog;
import com.brarolin.sdk.dialog.TransparentDialog;
import com.brarolin.sdk.utils.floatview.ILineRecordUtil;
import com.brarolin.sdk.utils.floatview.LineRecordIm;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.utils.floatview.SmallViewIm;
import androidx.core.view.ViewCompat;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * All recording and playback state lives in instance fields of the object held by SingletonHolder,
 * and methods read and write those fields directly instead of passing values, so the order of
 * calls matters.
 */
public class LineRecordUtils implements ILineRecordUtil {
    /**
     * Marker bitmaps scaled to 18% of the decoded drawable: mBitmapImg marks gesture ends during
     * redraws in playNextFlag, mBitmapImg1 marks points drawn live in drawImg.
     */
    private Bitmap mBitmapImg, mBitmapImg1;
    private Activity mActivity;
    private Paint mPaint;
    /**
     * Wall-clock millis when recording started; every recorded time is measured from it.
     */
    private long mStartTime = 0;
    /**
     * Screen-sized ARGB_8888 bitmap that mCanvas draws into and mBackImg displays.
     */
    private Bitmap mBitmapBack;
    private Canvas mCanvas;
    private Path mPath = new Path();
    private boolean mRecordSettingShow = false;

    /**
     * Origin values are the last saved title, loop count and loop mode; Change values are the
     * edited ones. hasChange compares them, and refreshDataSaveSuccess or saveData copies Change
     * into Origin.
     */
    private String mOriginTitle = "", mChangeTitle = "";
    /**
     * A mChangeNum of -1 means endless looping; 0 makes playNext stop with a toast at the end of a
     * pass.
     */
    private int mOriginNum = 0, mChangeNum = -1;
    private boolean mOriginCircle = true, mChangeCircle = true;
    /**
     * Mode code: -1 idle, 0 new recording prepared, 1 recording, 2 playing, 3 playback stopped, 4
     * playback paused, 5 recording stopped or sample loaded and ready to play.
     */
    private int mStatus = -1;
    private LinePointBean mLineBean;
    /**
     * Gesture and its point list being built between ACTION_DOWN and ACTION_UP in touchWay.
     */
    LinePointBean.PointInBean bean;
    ArrayList<PointBean> points;
    /**
     * Formatted total duration, set by the clock while recording and from the bean's duration for
     * a sample.
     */
    private String mAllRecordTime = "";
    /**
     * Seconds counted by mRunnable; it becomes the recording's duration and also serves as the
     * playback clock.
     */
    private int mRecordTime = 0;
    /**
     * Pass number of the current playback, compared with mChangeNum to end looping.
     */
    private int mPlayNum = 1;
    /**
     * Playback cursor: group index in mOutList and point index within it. -1 means before the
     * group's first point because playNext increments before reading. During recording and redraws
     * mOutPosition is the last group to draw.
     */
    private int mOutPosition = 0, mInPosition = -1;
    /**
     * Elapsed millis since mStartTime of the last recorded event, so each new event's delay is the
     * difference to it.
     */
    long mPointTimeFlag = 0;
    /**
     * Groups that playNext plays and playNextFlag redraws: a copy while recording, the bean's own
     * list from replay on.
     */
    private ArrayList<LinePointBean.PointInBean> mOutList;
    private Instrumentation mInstrumentation = null;
    private DownTimeDialog mDownTimeDialog;
    private ExecutorService mExecutorService;
    private boolean mClickSmallPause = false;
    /**
     * True while a new recording has not been saved yet; hasChange reports a change whenever it is
     * set.
     */
    boolean mCanSave = false;
    private boolean mIsSample = false;
    private String mSchemeId = "";
    /**
     * Held weakly so the overlay does not keep a finished activity's layout alive.
     */
    private WeakReference<FrameLayout> mContainer;
    private ImageView mBackImg;
    /**
     * The holder class is initialised on the first getInstance call, so the instance, and
     * mImgOffset's use of the application context, is only created then.
     */
    private static class SingletonHolder {
        private static final LineRecordUtils INSTANCE = new LineRecordUtils();
    }

    /**
     * Shown while recording and re-shown by attach when status is 1; checkDismissDialog, detach,
     * stopRecord and exit dismiss it.
     */
    private TransparentDialog mDialog;

    /**
     * Runs the clock and step delays on the thread that created it; replaced by openRecord and
     * replay, and null after exit.
     */
    public Handler mHandler;

    private Paint mPathText;

    private CountDownTimer mCountDownTimer;

    /**
     * True from when playNext schedules a point until its delayed step runs, so pausePlay knows to
     * step the cursor back.
     */
    private boolean mStepPending = false;

    /**
     * Forwards the event to the attached activity unless it is missing or finishing.
     */
    public void dispatchTouchEvent( MotionEvent ev){
        if (mActivity != null && !mActivity.isFinishing()){
            mActivity.dispatchTouchEvent(ev);
        }
    }
    /**
     * Prepares an empty recording: decodes bitmaps, marks it unsaved, sets status 0 and shows the
     * panel's first part. Recording itself starts only when openClick's countdown dialog calls
     * openRecord.
     */
    public void createRecord(){
        initTheData();
        mIsSample = false;
        mCanSave = true;
        mStatus = 0;
        initData();
        PageOperaIm.getInstance().backOperate(FloatType.FIRST_PAGE);
        PageOperaIm.getInstance().hide();
        SmallViewIm.getInstance().show();
        LineRecordIm.getInstance().show();
        LineRecordIm.getInstance().showPart(1);
    }
    /**
     * Loads an existing scheme for playback. A runCount of -1 selects endless looping, any other
     * value a fixed count; refreshDataSaveSuccess then marks these as saved so hasChange starts
     * false. The canvas is created later by replay.
     */
    public void startSample(String schemeId , LinePointBean bean){
        initTheData();
        mStatus = 5;
        mSchemeId = schemeId;
        mIsSample = true;
        if (mHandler == null){
            mHandler = new Handler();
        }
        mLineBean = bean;
        mChangeTitle = bean.getName();
        if (bean.getRunCount() == -1){
            mChangeCircle = true;
            mChangeNum = -1;
        }else {
            mChangeCircle = false;
            mChangeNum = bean.getRunCount();
        }
        refreshDataSaveSuccess();
        PageOperaIm.getInstance().backOperate(FloatType.FIRST_PAGE);
        PageOperaIm.getInstance().hide();
        SmallViewIm.getInstance().show();
        LineRecordIm.getInstance().show();
        LineRecordIm.getInstance().showPart(3);
        // stopRecord stores the duration in seconds, which is formatted here for the panel.
        mAllRecordTime = CommUtils.getTime((int) bean.getDuration());
        initPaint();
    }

    /**
     * Returns every position, counter and setting to its idle value; status -1 makes isInRecord
     * false. Bitmaps, bean and views are kept.
     */
    private void resetData() {
        mStartTime = 0;
        mRecordSettingShow = false;
        mOriginTitle = "";
        mOriginNum = 0;
        mOriginCircle = true;
        mChangeTitle = "";
        mChangeNum = -1;
        mChangeCircle = true;
        mStatus = -1;
        mAllRecordTime = "";
        mPlayNum = 1;
        mRecordTime = 0;
        mOutPosition = 0;
        mInPosition = -1;
        mPointTimeFlag = 0;
        mClickSmallPause = false;
    }

    public boolean isInRecord() {
        return mStatus != -1;
    }
    /**
     * Example: saved mode counted with 3 runs, edited mode counted with 5: modes match, both
     * counted, counts differ, so true. When both modes are endless the counts are ignored.
     */
    public boolean hasChange(){
        boolean is = mCanSave;
        if (!mOriginTitle.equals(mChangeTitle)) is = true;
        if (mOriginCircle != mChangeCircle){
            is = true;
        }else{
            if (!mOriginCircle){
                if (mOriginNum != mChangeNum) is = true;
            }
        }
        return is;
    }
    /**
     * Sends the current bean as JSON content, adding the scheme id for a sample. Only in the
     * success callback are the edited values marked saved and the caller's listener called.
     */
    public void saveToService(String name , final CommUtils.RequestLister lister){
        LinePointOutBean outBean = new LinePointOutBean();
        outBean.setGameId(Constants.mGameId);
        outBean.setUserId(CommUtils.getUserId());
        outBean.setName(name);
        outBean.setType("recording");
        if (mIsSample) {
            outBean.setSchemeId(mSchemeId);
        }
        // If serialisation throws, content stays unset and the request is still sent.
        try {
            outBean.setContent(new Gson().toJson(mLineBean));
        } catch (Exception e) {
            e.printStackTrace();
        }
        CommUtils.saveLinePoint(outBean, new CommUtils.RequestLister() {


            @Override
            public void success() {
                refreshDataSaveSuccess();
                if (lister != null) lister.success();
            }
        });
    }

    /**
     * Marks the edited settings as saved and clears the unsaved-recording flag.
     */
    private void refreshDataSaveSuccess() {
        mCanSave = false;
        mOriginTitle = mChangeTitle;
        mOriginCircle = mChangeCircle;
        mOriginNum = mChangeNum;

    }

    /**
     * Acts only outside idle mode (status -1), as does checkDismissDialog.
     */
    public void checkShowDialog(){
        if (mStatus != -1){
            showDialog();
        }
    }
    public void checkDismissDialog(){
        if (mStatus != -1){
            if (mDialog != null && mDialog.isShowing()){
                mDialog.dismiss();
            }
        }
    }
    public final static LineRecordUtils getInstance() {
        return LineRecordUtils.SingletonHolder.INSTANCE;
    }

    /**
     * Markers are drawn with their top-left corner 18dp up and left of the touch point.
     */
    private int mImgOffset = CommUtils.dip2px(SdkManager.getApplicationContext(), 18);

    /**
     * Decodes both marker drawables at 18% size and allocates a blank screen-sized back bitmap, so
     * any earlier drawing is dropped.
     */
    private void initTheData() {
        Resources res = SdkManager.getApplicationContext().getResources();
        int id = MResourceUtils.getDrawableId(SdkManager.getApplicationContext(), "touch_point_bg");
        int id1 = MResourceUtils.getDrawableId(SdkManager.getApplicationContext(), "touch_point_bg_1");
        mBitmapImg = BitmapFactory.decodeResource(res, id);
        mBitmapImg = CommUtils.scaleBitmap(mBitmapImg, 0.18f);
        mBitmapImg1 = BitmapFactory.decodeResource(res, id1);
        mBitmapImg1 = CommUtils.scaleBitmap(mBitmapImg1, 0.18f);
        mBitmapBack = Bitmap.createBitmap(CommUtils.getSystemScreenWith(SdkManager.getApplicationContext()), CommUtils.getSystemScreenHeight(SdkManager.getApplicationContext()), Bitmap.Config.ARGB_8888);
    }

    /**
     * Clears the path and the whole back bitmap with CLEAR mode and shows the empty bitmap. With
     * isExit the bitmaps are released, so initTheData must run again before anything is drawn.
     */
    public void clearDraw(boolean isExit) {
        if (mPath != null) mPath.reset();
        if (mCanvas != null)
            mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        if (mBackImg != null && mBitmapBack != null) mBackImg.setImageBitmap(mBitmapBack);

        if (isExit) {
            mBitmapBack = null;
            mBitmapImg = null;
        }
    }

    /**
     * A new recording's bean starts with type 2 and an empty group list; hasData and touchWay rely
     * on the list existing.
     */
    private void initData() {
        mLineBean = new LinePointBean();
        mLineBean.setType(2);
        mLineBean.setGroups(new ArrayList<>());
    }

    /**
     * Recording starts only through the countdown dialog, whose step button calls openRecord.
     */
    public void openClick() {
        showDownTimeDialog();
    }

    /**
     * resetData sets status -1, so it must run before status 1 is set. The canvas wraps
     * mBitmapBack, so initTheData via createRecord must have run. The first clock tick comes one
     * second after mStartTime.
     */
    public void openRecord() {
        mDrawTxt = 1;
        resetData();
        mHandler = new Handler();
        mStatus = 1;
        mRecordSettingShow = false;
        mCanvas = new Canvas(mBitmapBack);
        initPaint();
        showDialog();
        mStartTime = System.currentTimeMillis();
        mHandler.postDelayed(mRunnable, 1000);
        LineRecordIm.getInstance().showStart();
    }



    /**
     * The later STROKE style replaces FILL. LIGHTEN keeps the lighter value of each colour
     * channel, so overlapping strokes never darken each other.
     */
    private void initPaint() {

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(MResourceUtils.getColor(SdkManager.getApplicationContext(), "color_theme"));
        mPaint.setStrokeWidth(CommUtils.dip2px(SdkManager.getApplicationContext(), 15f));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStyle(Paint.Style.STROKE);

        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
        mPaint.setDither(true);
    }


    /**
     * Records only in status 1. Each gesture becomes a PointInBean: firstPointTime is the gap
     * since the previous event, and each point's delay is the gap to the event after it. Example
     * with mStartTime 0: down at 1500 ms gives firstPointTime 1500, a move at 1600 sets the down
     * point's delay to 100, the up at 1800 sets the move point's delay to 200, and a next down at
     * 2300 gets firstPointTime 500.
     */
    public void touchWay(MotionEvent event) {
        if (mStatus != 1) return;
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float y = event.getY();
                this.drawImg(x, y, true, false, false);
                points = new ArrayList<>();
                bean = new LinePointBean.PointInBean();
                long downTime = System.currentTimeMillis();

                long offsetDown = downTime - mStartTime - mPointTimeFlag;
                bean.setFirstPointTime(offsetDown);
                // Updated after every event so the next offset is measured from this one.
                mPointTimeFlag = downTime - mStartTime;

                PointBean point = new PointBean();
                point.setX(x);
                point.setY(y);
                points.add(point);
                break;
            case MotionEvent.ACTION_MOVE:
                float xi = event.getX();
                float yi = event.getY();

                this.drawMove(xi, yi, false);

                long timeMove = System.currentTimeMillis();
                long offsetMove = timeMove - mStartTime - mPointTimeFlag;
                points.get(points.size() - 1).setDelay(offsetMove);
                mPointTimeFlag = timeMove - mStartTime;

                PointBean pointi = new PointBean();
                pointi.setX(xi);
                pointi.setY(yi);
                points.add(pointi);
                break;
            case MotionEvent.ACTION_UP:
                float xii = event.getX();
                float yii = event.getY();
                this.drawImg(xii, yii, false, false, false);

                long timeUp = System.currentTimeMillis();
                long offsetUp = timeUp - mStartTime - mPointTimeFlag;
                points.get(points.size() - 1).setDelay(offsetUp);
                mPointTimeFlag = timeUp - mStartTime;


                PointBean pointii = new PointBean();
                pointii.setX(xii);
                pointii.setY(yii);
                points.add(pointii);

                bean.setTouchPoints(points);
                mLineBean.getGroups().add(bean);

                // After each gesture mOutList mirrors all groups and mOutPosition points at the
                // last one, so reDrawOther repaints the whole recording with numbered markers.
                if (mOutList == null) mOutList = new ArrayList<>();
                mOutList.clear();
                ArrayList<LinePointBean.PointInBean> groups = mLineBean.getGroups();
                mOutList.addAll(groups);
                mOutPosition = groups.size() - 1;
                reDrawOther();

                break;
            default:
                break;
        }
    }

    /**
     * Stops recording: stores the clock's seconds as duration and gives the last recorded point a
     * delay equal to the idle time before stopping, so playback waits that long at the end of each
     * pass. Example: last event at 1800 ms and stop at 3000 ms gives 1200.
     */
    public void stopRecord() {
        if (mDialog != null) mDialog.dismiss();
        mStatus = 5;
        if (mLineBean != null)
            mLineBean.setDuration(mRecordTime);
        long endTime = System.currentTimeMillis();
        long endGap = endTime - mStartTime - mPointTimeFlag;
        if (hasData()) {
            ArrayList<LinePointBean.PointInBean> groups = mLineBean.getGroups();
            LinePointBean.PointInBean pointInBean = groups.get(groups.size() - 1);
            ArrayList<LinePointBean.PointInBean> groups1 = mLineBean.getGroups();
            PointBean oldBean = groups1.get(groups1.size() - 1).getTouchPoints().get(pointInBean.getTouchPoints().size() - 1);
            oldBean.setDelay(endGap);
        }

        mHandler.removeCallbacksAndMessages(null);

        // Clears the touch listener on the activity's root view.
        CommUtils.getActivityRoot(mActivity).setOnTouchListener(null);

    }

    /**
     * Ticks once a second while status is 1 or 2 and stops rescheduling in any other status.
     * Recording updates mAllRecordTime; playback only shows its own elapsed time, so the recorded
     * total stays intact.
     */
    public Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mStatus == 1) {
                mRecordTime = mRecordTime + 1;
                mAllRecordTime = CommUtils.getTime(mRecordTime);
                LineRecordIm.getInstance().refreshRecordTime(mAllRecordTime, mStatus);
                mHandler.postDelayed(this, 1000);
            } else if (mStatus == 2) {
                mRecordTime = mRecordTime + 1;
                String allRecordTime = CommUtils.getTime(mRecordTime);
                LineRecordIm.getInstance().refreshRecordTime(allRecordTime, mStatus);
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Handles a gesture's first (isDown) or last point. With isAuto it injects the event, and for
     * the last point of the last group (isLast) it waits that point's delay before playNext wraps
     * around. Drawing happens when points are shown or while recording: the marker and its number
     * are drawn, the number advances at a gesture's end, and during playback an end triggers a
     * full redraw.
     */
    public void drawImg(float x, float y, boolean isDown, boolean isAuto, boolean isLast) {
        if (mStatus == 3) return;
        // Injection runs on this pool because Instrumentation.sendPointerSync may not be called
        // from the main thread.
        if (mExecutorService == null) mExecutorService = Executors.newFixedThreadPool(10);

        if (isAuto) {
            if (mInstrumentation == null) mInstrumentation = new Instrumentation();
            mExecutorService.submit(new Runnable() {
                @Override
                public void run() {
                    if (isDown) {
                        mInstrumentation.sendPointerSync(MotionEvent.obtain(SystemClock.uptimeMillis(),
                                SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, y, 0));
                    } else {
                        mInstrumentation.sendPointerSync(MotionEvent.obtain(SystemClock.uptimeMillis(),
                                SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
                    }
                }
            });
        }
        if (PointSettingUtils.getInstance().isIsShowPoint() || mStatus == 1) {
            if (isDown) {
                // Show type 0 clears earlier gestures so only the current one stays visible.
                if (PointSettingUtils.getInstance().getShowType() == 0) {
                    clearDraw(false);
                }

                mPath.moveTo(x, y);
            } else {
                mPath = new Path();

            }

            int bitmapWidth = mBitmapImg1.getWidth();
            int bitmapHeight = mBitmapImg1.getHeight();

            mPaint.setColor(MResourceUtils.getColor(SdkManager.getApplicationContext(), "color_theme"));
            mCanvas.drawBitmap(mBitmapImg1, x - mImgOffset, y - mImgOffset, mPaint);

            if (mPathText == null) initPaintTxt();

            Paint.FontMetrics fontMetrics = mPathText.getFontMetrics();
            // Text is centre-aligned, and subtracting half of top plus bottom from the marker's
            // centre line places the baseline so the glyphs sit vertically centred.
            mCanvas.drawText(mDrawTxt + "", x - mImgOffset + bitmapWidth / 2, y - mImgOffset + bitmapHeight / 2 - fontMetrics.top / 2 - fontMetrics.bottom / 2, mPathText);
            if (!isDown) {
                mDrawTxt++;
            } else {
                mPath = new Path();
                mPath.moveTo(x, y);
            }
            mBackImg.setImageBitmap(mBitmapBack);
            if (!isDown && isAuto) {
                reDrawOther();
            }
        }

        // Recording calls end here; playback goes on with the chain.
        if (!isAuto) return;
        if (!(mStatus == 1 || mStatus == 2)) return;

        if (isLast) {
            long t = mOutList.get(mOutPosition).getTouchPoints().get(mInPosition).getDelay();
            if (t > 0)
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        playNext();
                    }
                }, t);
            else playNext();
        } else {
            playNext();
        }
    }

    /**
     * Draws a middle point as a line from the previous one and, during playback, injects
     * ACTION_MOVE and continues with playNext. mInstrumentation and mExecutorService come from the
     * gesture's drawImg down call, which playback makes before any move.
     */
    public void drawMove(float x, float y, boolean isAuto) {
        if (mStatus == 3) return;
        if (isAuto) {
            mExecutorService.submit(new Runnable() {
                @Override
                public void run() {
                    mInstrumentation.sendPointerSync(MotionEvent.obtain(SystemClock.uptimeMillis(),
                            SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
                }
            });
        }
        if (PointSettingUtils.getInstance().isIsShowPoint() || mStatus == 1) {
            mPath.lineTo(x, y);
            mCanvas.drawPath(mPath, mPaint);
            mBackImg.setImageBitmap(mBitmapBack);
        }
        if (isAuto) {
            if (!(mStatus == 1 || mStatus == 2)) return;
            playNext();
        }
    }

    /**
     * Redraw cursor for playNextFlag (group and point) and the number drawn on the next gesture's
     * markers, starting at 1.
     */
    private int mOutFlag = 0, mInFlag = 0, mDrawTxt = 1;

    /**
     * Redraws groups 0 through mOutPosition, one point per recursive call: gesture ends get a
     * white marker and number, and middle points extend a faint path with alpha 20.
     */
    private void playNextFlag() {
        if (mOutFlag > mOutPosition) return;
        ArrayList<PointBean> outItem = mOutList.get(mOutFlag).getTouchPoints();
        // Past the group's end: move on to the next group's first point.
        if (mInFlag >= outItem.size()) {
            mOutFlag++;
            mInFlag = 0;
            playNextFlag();
            return;
        }
        PointBean point = outItem.get(mInFlag);

        // A one-point group passes as first point here and still advances the number below,
        // because its index is also the last.
        if (mInFlag == 0 || mInFlag == outItem.size() - 1) {
            if (mInFlag == 0) {
                if (PointSettingUtils.getInstance().getShowType() == 0)
                    clearDraw(false);

                mPath.moveTo(point.getX(), point.getY());
            } else {
                mPath = new Path();
            }

            int bitmapWidth = mBitmapImg.getWidth();
            int bitmapHeight = mBitmapImg.getHeight();


            mPaint.setColor(Color.WHITE);
            mCanvas.drawBitmap(mBitmapImg, point.getX() - mImgOffset, point.getY() - mImgOffset, mPaint);

            if (mPathText == null) initPaintTxt();

            Paint.FontMetrics fontMetrics = mPathText.getFontMetrics();
            mCanvas.drawText(mDrawTxt + "", point.getX() - mImgOffset + bitmapWidth / 2, point.getY() - mImgOffset + bitmapHeight / 2 - fontMetrics.top / 2 - fontMetrics.bottom / 2, mPathText);

            mBackImg.setImageBitmap(mBitmapBack);
            if (mInFlag == outItem.size() - 1) {
                mDrawTxt++;
            } else {
                mPath = new Path();
                mPath.moveTo(point.getX(), point.getY());

            }

        } else {
            if (PointSettingUtils.getInstance().isIsShowPoint() || mStatus == 1) {
                mPath.lineTo(point.getX(), point.getY());
                mPaint.setColor(Color.WHITE);
                mPaint.setAlpha(20);
                mCanvas.drawPath(mPath, mPaint);
            }
        }



        mInFlag++;
        playNextFlag();

    }


    /**
     * Wipes the overlay and repaints all groups up to mOutPosition from scratch, restarting
     * numbering at 1. Does nothing when points are hidden, except while recording.
     */
    private void reDrawOther() {
        if (!(PointSettingUtils.getInstance().isIsShowPoint() || mStatus == 1)) return;

        if (mCanvas != null) mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        if (mBackImg != null && mBitmapBack != null) mBackImg.setImageBitmap(mBitmapBack);

        mPath = new Path();
        mOutFlag = 0;
        mInFlag = 0;
        mDrawTxt = 1;
        playNextFlag();



    }

    /**
     * True when at least one gesture exists; mLineBean must have been set by initData or
     * startSample.
     */
    public boolean hasData() {
        return mLineBean.getGroups().size() != 0;
    }

    /**
     * Ends playback. The cursor moves to the last group so the redraw shows every gesture, and
     * pending steps, clock ticks and the first-point countdown are removed. Status 3 makes later
     * drawImg and drawMove calls return at once.
     */
    public void stopPlay() {
        mDrawTxt = 1;
        mStatus = 3;
        mOutPosition = mOutList.size()-1;
        mHandler.removeCallbacksAndMessages(null);
        LineRecordIm.getInstance().refreshRecordTime(mAllRecordTime, mStatus);
        LineRecordIm.getInstance().stopPlay();

        cancelDownTime();

        clearDraw(false);

        reDrawOther();
    }

    /**
     * Starts playback from the first point of the first group, with a new canvas over the back
     * bitmap, the clock reset to zero and mOutList switched to the bean's own group list.
     */
    public void replay() {
        mDrawTxt = 1;
        mPlayNum = 1;
        mCanvas = new Canvas(mBitmapBack);
        mStatus = 2;
        mRecordTime = 0;
        mHandler = new Handler();
        mHandler.postDelayed(mRunnable, 1000);

        clearDraw(false);
        mOutList = mLineBean.getGroups();


        mOutPosition = 0;
        mInPosition = -1;
        LineRecordIm.getInstance().refreshRecordTime("00:00:00", mStatus);
        playNext();
    }

    private void cancelDownTime() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * Waits start ms (the gesture's firstPointTime) and shows the remaining time on each 1 ms
     * tick. onFinish clears mStepPending and, unless paused, fires the down through drawImg, which
     * continues the chain.
     */
    private void downTime(final long start, long count, PointBean pointBean) {
        this.mCountDownTimer = new CountDownTimer(start, count) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mStatus == 4){
                    LineRecordIm.getInstance().refreshFirstDelay("00:00:000");
                    LineRecordUtils.getInstance().drawImg(pointBean.getX(), pointBean.getY(), true, true, false);
                }else{
                    LineRecordIm.getInstance().refreshFirstDelay(CommUtils.getTimeMs(millisUntilFinished));
                }

            }

            @Override
            public void onFinish() {
                mStepPending = false;
                if (mStatus != 4){
                    LineRecordIm.getInstance().refreshFirstDelay("00:00:000");
                    LineRecordUtils.getInstance().drawImg(pointBean.getX(), pointBean.getY(), true, true, false);
                }

            }
        };
        this.mCountDownTimer.start();

    }

    /**
     * Advances one point and schedules it. At the end of the list, a count of 0 stops with a toast
     * asking for a loop count, reaching the count stops playback, and any other count raises the
     * pass number; -1 loops endlessly. Example: with count 2 the second pass ends it, since
     * mPlayNum 2 >= 2.
     */
    public void playNext() {
        if (mStatus != 2) return;
        if (mOutPosition >= mOutList.size()) {

            if (mChangeNum >= 0) {
                if (mChangeNum == 0) {
                    CommUtils.showToast(SdkManager.getApplicationContext(), "请输入方案循环次数");
                    return;
                }
                if (mPlayNum >= mChangeNum) {
                    mOutPosition = 0;
                    mPlayNum = 1;
                    stopPlay();
                    return;
                }
                mPlayNum = mPlayNum + 1;
                LineRecordIm.getInstance().setChangeNum(mChangeNum, mPlayNum);

            }
            mDrawTxt = 1;
            mInPosition = -1;
            mOutPosition = 0;
            clearDraw(false);
        }
        LinePointBean.PointInBean outItem = mOutList.get(mOutPosition);
        final ArrayList<PointBean> finalOutItem = outItem.getTouchPoints();

        mInPosition++;
        // Group finished: move to the next group and recurse; the end-of-list check above handles
        // the wrap.
        if (mInPosition >= finalOutItem.size()) {
            mOutPosition++;
            mInPosition = -1;
            playNext();
            return;
        }

        final PointBean pointBean = finalOutItem.get(mInPosition);
        mStepPending = true;

        // A first point waits its firstPointTime; a later point waits the previous point's delay,
        // then the last one ends the gesture through drawImg and the others go through drawMove.
        if (mInPosition == 0) {
            long pointTime = outItem.getFirstPointTime();
            String pointTimeString = CommUtils.getTimeMs(pointTime);
            LineRecordIm.getInstance().refreshFirstDelay(pointTimeString);

            downTime(pointTime, 1, pointBean);
        }else{
            PointBean pointBefore = finalOutItem.get(mInPosition - 1);
            final long delay = pointBefore.getDelay();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mStepPending = false;
                    if (mInPosition == finalOutItem.size() - 1) {
                        // isLast makes drawImg apply the trailing delay before the list wraps.
                        boolean isLast = mOutPosition == mOutList.size()-1;
                        drawImg(pointBean.getX(), pointBean.getY(), false, true, isLast);
                    } else {
                        drawMove(pointBean.getX(), pointBean.getY(), true);
                    }

                }
            }, delay);
        }


    }

    @Override
    public void hide() {
        if (mBackImg != null && mBackImg.getVisibility() == View.VISIBLE) {
            mBackImg.setVisibility(View.GONE);
        }
    }

    @Override
    public LineRecordUtils attach(Activity activity) {
        mActivity = activity;
        if (mStatus == 1) showDialog();
        View root = CommUtils.getActivityRoot(activity);
        return this.attach((FrameLayout) root);
    }

    @Override
    public LineRecordUtils attach(FrameLayout container) {
        mContainer = new WeakReference<>(container);
        if (container == null) return this;

        boolean showing = false;
        if (mBackImg == null) {
            mBackImg = new ImageView(mActivity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mBackImg.setVisibility(View.GONE);
            mBackImg.setLayoutParams(params);
        }



        if (mBackImg.getParent() == container) return this;
        if (mBackImg.getVisibility() == View.GONE) showing = true;

        if (mBackImg.getParent() != null)
            ((ViewGroup) mBackImg.getParent()).removeView(mBackImg);

        mBackImg = new ImageView(mActivity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mBackImg.setLayoutParams(params);
        if (showing) {
            mBackImg.setClickable(false);
            mBackImg.setEnabled(false);
            mBackImg.setVisibility(View.GONE);
        }
        container.addView(mBackImg);

        return this;
    }

    @Override
    public LineRecordUtils detach(Activity activity) {
        if (mDialog != null && mDialog.isShowing()){
            mDialog.dismiss();
        }
        View root = CommUtils.getActivityRoot(activity);
        return this.detach((FrameLayout) root);
    }

    @Override
    public LineRecordUtils detach(FrameLayout container) {
        if (mBackImg != null && container != null) {
            if (ViewCompat.isAttachedToWindow(mBackImg)) {
                container.removeView(mBackImg);
            }
        }
        if (getContainer() == container) {
            mContainer = null;
        }
        return this;
    }

    private FrameLayout getContainer() {
        return mContainer == null ? null : mContainer.get();
    }

    @Override
    public void show() {

        if (mBackImg != null && mBackImg.getVisibility() == View.GONE) {
            mBackImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Leaves record and play mode entirely: cancels callbacks and the countdown, drops the
     * handler, restores the panels, releases bitmaps, and resetData finally sets status -1.
     */
    public void exit() {
        if (mDialog != null && mDialog.isShowing()){
            mDialog.dismiss();
        }
        LineRecordIm.getInstance().refreshRecordTime("00:00:00", 1);

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        cancelDownTime();

        mHandler = null;
        mOriginNum = -1;
        mOriginTitle ="";
        mRecordSettingShow = false;

        PageOperaIm.getInstance().remove();
        PageOperaIm.getInstance().hide();
        SmallViewIm.getInstance().show();
        LineRecordIm.getInstance().hide();
        clearDraw(true);
        resetData();
    }

    /**
     * Status 2 must be set before playNext, which returns in any other status; the clock is
     * restarted afterwards.
     */
    public void resumePlay() {
        mClickSmallPause = false;
        mStatus = 2;
        playNext();
        mHandler.postDelayed(mRunnable, 1000);
    }
    /**
     * The clock ticks, the pending step and the first-point countdown are all cancelled. A point
     * that was still waiting is stepped back, so resumePlay() restarts the chain with it.
     */
    public void pausePlay() {
        // Example: paused while point 3 waits, mInPosition becomes 2, and resumePlay's playNext
        // increments it back to 3.
        if (mStatus == 2 && mStepPending) mInPosition--;
        mStepPending = false;
        mStatus = 4;
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
        cancelDownTime();
    }

    public LinePointBean getData() {
        return mLineBean;
    }

    public void setOriginTitle(String mOriginTitle) {
        this.mOriginTitle = mOriginTitle;
    }

    public void setOriginNum(int mOriginNum) {
        this.mOriginNum = mOriginNum;
    }

    public void setOriginCircle(boolean mOriginCircle) {
        this.mOriginCircle = mOriginCircle;
    }

    /**
     * Also writes the title into the bean so it is saved with the content.
     */
    public void setChangeTitle(String mChangeTitle) {
        this.mChangeTitle = mChangeTitle;
        mLineBean.setName(mChangeTitle);
    }

    /**
     * Stores the loop count in the bean as well and resets the panel's pass display to 1.
     */
    public void setChangeNum(int mChangeNum) {
        this.mChangeNum = mChangeNum;
        mLineBean.setRunCount(mChangeNum);
        LineRecordIm.getInstance().setChangeNum(mChangeNum, 1);
    }

    /**
     * Endless mode writes -1 into the bean; switching it off leaves the bean's count as it is
     * until setChangeNum.
     */
    public void setChangeCircle(boolean mChangeCircle) {
        this.mChangeCircle = mChangeCircle;
        if (mChangeCircle){
            mLineBean.setRunCount(-1);
        }
        LineRecordIm.getInstance().setChangeCircle(mChangeCircle);
    }

    public String getOriginTitle() {
        return mOriginTitle;
    }

    public int getOriginNum() {
        return mOriginNum;
    }

    public boolean isOriginCircle() {
        return mOriginCircle;
    }

    public String getChangeTitle() {
        return mChangeTitle;
    }

    public int getChangeNum() {
        return mChangeNum;
    }

    public boolean isChangeCircle() {
        return mChangeCircle;
    }

    public int getStatus() {
        return mStatus;
    }

    /**
     * Unlike refreshDataSaveSuccess, leaves mCanSave set, so an unsaved recording still counts as
     * a change.
     */
    public void saveData() {
        mOriginNum = mChangeNum;
        mOriginCircle = mChangeCircle;
        mOriginTitle = mChangeTitle;
    }

    public boolean isRecordSettingShow() {
        return mRecordSettingShow;
    }

    public void setRecordSettingShow(boolean recordSettingShow) {
        mRecordSettingShow = recordSettingShow;
    }

    /**
     * Builds a new dialog on each call instead of reusing the previous one.
     */
    private void showDialog() {
        int id = MResourceUtils.getLayoutId(mActivity, "dialog_transparent");
        mDialog = new TransparentDialog(mActivity, id, 1);
        mDialog.show();
    }

    public boolean isClickSmallPause() {
        return mClickSmallPause;
    }

    public void setClickSmallPause(boolean clickSmallPause) {
        mClickSmallPause = clickSmallPause;
    }

    /**
     * Playing or paused playback is stopped, and stopPlay redraws the overview.
     */
    public void refreshShowPoint(){
        if (mStatus == 2 || mStatus == 4){
            stopPlay();
        }
    }


    /**
     * The dialog is created once; cancel does nothing and only the step button starts recording.
     * isAdded keeps it from being shown twice.
     */
    private void showDownTimeDialog() {
        if (mDownTimeDialog == null) {
            mDownTimeDialog = new DownTimeDialog();
            mDownTimeDialog.setClickLister(new DownTimeDialog.BtnClick() {
                @Override
                public void clickCancel() {
                }

                @Override
                public void clickStep() {
                    openRecord();
                }
            });

        }
        if (!mDownTimeDialog.isAdded()) {
            mDownTimeDialog.show(mActivity.getFragmentManager(), "DownTimeDialog");
        }
    }

    /**
     * White bold 12sp text, centre-aligned so the x passed to drawText is the number's centre.
     */
    private void initPaintTxt() {
        mPathText = new Paint();
        mPathText.setTextSize(CommUtils.sp2px(SdkManager.getApplicationContext(), 12));
        mPathText.setColor(Color.WHITE);
        mPathText.setTextAlign(Paint.Align.CENTER);
        mPathText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

}
