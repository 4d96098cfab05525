package com.brarolin.sdk.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 圆形倒计时：start() 后进度从 100 每步减 1 到 0，共 3 秒，外圈圆环随进度缩短，
 * 每一步都通过 OnCountdownProgressListener 回调当前进度。
 */
public class DownTimeView extends TextView {

    /**
     * Total length of the countdown in ms; each of the 100 steps waits DURATION / 100 = 30 ms.
     */
    private static final long DURATION = 3000;

    /**
     * what is the tag given to setCountdownProgressListener, passed back unchanged so one listener
     * can serve several views.
     */
    public interface OnCountdownProgressListener {
        void onProgress(int what, int progress);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress = 100;
    private int mWhat;
    private OnCountdownProgressListener mListener;

    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            // The first callback reports 99 and the last reports 0; no step is posted after the
            // one that reaches 0.
            mProgress--;
            invalidate();
            if (mListener != null) {
                mListener.onProgress(mWhat, mProgress);
            }
            if (mProgress > 0) {
                postDelayed(this, DURATION / 100);
            }
        }
    };

    public DownTimeView(Context context) {
        this(context, null);
    }

    public DownTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        mPaint.setColor(Color.WHITE);
    }

    public void setCountdownProgressListener(int what, OnCountdownProgressListener listener) {
        mWhat = what;
        mListener = listener;
    }

    public void start() {
        // Without this, a second start() during a countdown would leave two chains of steps
        // running and the ring would drop twice as fast.
        removeCallbacks(mStep);
        mProgress = 100;
        invalidate();
        postDelayed(mStep, DURATION / 100);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the posted chain so steps no longer fire for a view that has left the window.
        removeCallbacks(mStep);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets the oval by half the stroke width so the stroke stays inside the bounds; with 4
        // dp at density 2 the stroke is 8 px and the inset is 4 px.
        float half = mPaint.getStrokeWidth() / 2;
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        // Sweep is 360 * progress / 100, so a progress of 50 draws a half ring from 12 o'clock to
        // 6 o'clock.
        canvas.drawArc(mRect, -90, 360 * mProgress / 100f, false, mPaint);
        super.onDraw(canvas);
    }
}
