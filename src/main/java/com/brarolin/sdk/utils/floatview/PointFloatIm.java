/*
 * Manages one numbered, draggable tap point. It builds a TextView in the application context that
 * shows num + 1 and is sized from PointSettingUtils, then moves it between activity root frames.
 * Its index selects an entry in the LinePointUtils point array. showNewPoint reads that entry to
 * place the view, and a finished drag writes the new position back. While LinePointUtils reports
 * that it can play, touches pass through the point.
 */
package com.brarolin.sdk.utils.floatview;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brarolin.sdk.bean.PointBean;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.LinePointUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PointSettingUtils;
import com.brarolin.sdk.utils.SdkManager;

import java.util.List;

/**
 * 连点器的一个触点：带序号、可拖动的圆点，放在Activity的根FrameLayout里。
 * 序号 num 对应 LinePointUtils 第0组的第 num 个坐标点，拖动后写回该坐标点。
 */
public class PointFloatIm {
    /**
     * Zero-based index into the point array. The label adds one, so index 0 reads 1.
     */
    private int mNum;
    private TextView mPointView;
    /**
     * The view position and the raw screen touch point are captured on ACTION_DOWN, and each move
     * offsets them by how far the finger has travelled.
     */
    private float mOriginalX;
    private float mOriginalY;
    private float mOriginalRawX;
    private float mOriginalRawY;

    public PointFloatIm(int num) {
        // The application context ties the view to no single activity, so attach can move it from
        // one activity's frame to another.
        mPointView = new TextView(SdkManager.getApplicationContext());
        mPointView.setGravity(Gravity.CENTER);
        mPointView.setTextColor(Color.WHITE);
        mPointView.setBackgroundResource(MResourceUtils.getDrawableId(SdkManager.getApplicationContext(), "touch_point_bg"));
        mPointView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return touch(event);
            }
        });
        setNum(num);
        // Sets the layout params before the first attach, so the point is added at the configured
        // diameter.
        refreshSize();
    }

    public View getView() {
        return mPointView;
    }

    public void setNum(int num) {
        mNum = num;
        mPointView.setText(String.valueOf(num + 1));
    }

    public PointFloatIm attach(Activity activity) {
        FrameLayout container = CommUtils.getActivityRoot(activity);
        // Returns early when the activity has no root frame or the point is already in it, so the
        // view is never added twice.
        if (container == null || mPointView.getParent() == container) {
            return this;
        }
        if (mPointView.getParent() != null) {
            ((ViewGroup) mPointView.getParent()).removeView(mPointView);
        }
        container.addView(mPointView);
        return this;
    }

    public PointFloatIm detach(Activity activity) {
        FrameLayout container = CommUtils.getActivityRoot(activity);
        if (container != null && mPointView.getParent() == container) {
            container.removeView(mPointView);
        }
        return this;
    }

    public PointFloatIm remove() {
        if (mPointView.getParent() != null) {
            ((ViewGroup) mPointView.getParent()).removeView(mPointView);
        }
        return this;
    }

    public void show() {
        mPointView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        mPointView.setVisibility(View.GONE);
    }

    /**
     * @param status 1按下中 2已抬起
     */
    public void playStatus(int status) {
        // Half transparency marks a point that is being pressed. Any other status shows it opaque.
        mPointView.setAlpha(status == 1 ? 0.5f : 1f);
    }

    /**
     * @param isXy 是否按坐标点的位置摆放
     */
    public void showNewPoint(boolean isXy) {
        List<PointBean> pointList = LinePointUtils.getInstance().getPointArray();
        // Placement is skipped when the array has no entry for this index. The view then keeps its
        // last position but is still shown.
        if (isXy && mNum < pointList.size()) {
            mPointView.setX(pointList.get(mNum).getX());
            mPointView.setY(pointList.get(mNum).getY());
        }
        show();
    }

    public void refreshSize() {
        int size = PointSettingUtils.getInstance().getSize();
        // Replaces the layout params, so an already attached point is resized too. For example,
        // size position 1 gives a 50dp square.
        mPointView.setLayoutParams(new FrameLayout.LayoutParams(size, size));
    }

    /**
     * 播放中不拦截，注入的点击要落到游戏上；其余时候拖动触点并写回坐标
     */
    private boolean touch(MotionEvent event) {
        // Returning false passes the event to the views below, so the point does not swallow taps
        // during playback.
        if (LinePointUtils.getInstance().isCanPlay()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mOriginalX = mPointView.getX();
                mOriginalY = mPointView.getY();
                mOriginalRawX = event.getRawX();
                mOriginalRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves are computed from the start position, not step by step. With start X 100,
                // touch start at raw X 300 and the finger now at 340, the view goes to 140.
                mPointView.setX(mOriginalX + event.getRawX() - mOriginalRawX);
                mPointView.setY(mOriginalY + event.getRawY() - mOriginalRawY);
                break;
            case MotionEvent.ACTION_UP:
                List<PointBean> pointList = LinePointUtils.getInstance().getPointArray();
                // The position is saved once, on lift, and only when an entry exists for this
                // index.
                if (mNum < pointList.size()) {
                    pointList.get(mNum).setX(mPointView.getX());
                    pointList.get(mNum).setY(mPointView.getY());
                }
                break;
        }
        // Every event is consumed in edit mode, so the drag receives the whole gesture.
        return true;
    }
}
