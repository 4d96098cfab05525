/*
 * Keeps a single floating LineRecordView over an activity's content and passes recording and
 * playback updates on to it. attach stores the activity and its root FrameLayout, holding the root
 * only through a weak reference, and moves the view into that container. show and hide switch the
 * view's visibility, and when no view exists yet they create one and add it to the current
 * container. remove posts to the main thread to take the view out and drop it, so the next show or
 * hide builds a new one. Views are built with the activity last given to attach(Activity) as their
 * context.
 */
package com.brarolin.sdk.utils.floatview;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.LineRecordUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.SdkManager;
import androidx.core.view.ViewCompat;

import java.lang.ref.WeakReference;

public class LineRecordIm implements ILineRecord {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed instance to another thread.
     */
    private static volatile LineRecordIm mInstance;
    private LineRecordView mLineRecordView;
    private Activity mActivity;
    /**
     * Held weakly, so this singleton does not by itself keep the container alive. getContainer
     * returns null once the container is collected or detach has cleared it.
     */
    private WeakReference<FrameLayout> mContainer;
    /**
     * LayoutParams
     */
    private ViewGroup.LayoutParams mLayoutParams;
    /**
     * Looked up by resource name once in the constructor and reused for every view built
     * afterwards.
     */
    private int mLayoutId;

    public LineRecordIm() {
        mLayoutParams = getParams();
        mLayoutId = MResourceUtils.getLayoutId(SdkManager.getApplicationContext(), "layout_float_line_record");
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second null
     * check stops two threads from each creating one.
     */
    public static LineRecordIm getInstance() {
        if (mInstance == null) {
            synchronized (LineRecordIm.class) {
                if (mInstance == null) {
                    mInstance = new LineRecordIm();
                }
            }
        }
        return mInstance;
    }

    @Override
    public LineRecordIm attach(Activity activity) {
        mActivity = activity;
        FrameLayout activityRoot = CommUtils.getActivityRoot(activity);
        attach(activityRoot);
        return this;
    }

    @Override
    public LineRecordIm attach(FrameLayout container) {
        // Stored even when null, so a later show or hide has no container and adds nothing.
        mContainer = new WeakReference<>(container);
        if (container == null) {
            return this;
        }

        // The first view starts GONE, so after it is attached it stays hidden until show is
        // called.
        if (mLineRecordView == null) {
            mLineRecordView = new LineRecordView(mActivity, mLayoutId);
            mLineRecordView.setLayoutParams(mLayoutParams);
            mLineRecordView.setVisibility(View.GONE);
        }
        // The view is already in this container, so the same instance is kept untouched.
        if (mLineRecordView.getParent() == container) {
            return this;
        }

        // The old visibility is read before the view is replaced. A new view is VISIBLE by default
        // and is set back to GONE only if the old one was GONE. Visibility therefore carries over,
        // but the shown section and the texts start fresh from the layout.
        boolean needResumeVisible = mLineRecordView.getVisibility() == View.GONE;
        if (mLineRecordView.getParent() != null) {
            ((ViewGroup) mLineRecordView.getParent()).removeView(mLineRecordView);
        }

        mLineRecordView = new LineRecordView(mActivity, mLayoutId);
        mLineRecordView.setLayoutParams(mLayoutParams);
        if (needResumeVisible) {
            mLineRecordView.setVisibility(View.GONE);
        }
        container.addView(mLineRecordView);

        return this;
    }

    @Override
    public LineRecordIm detach(Activity activity) {
        FrameLayout activityRoot = CommUtils.getActivityRoot(activity);
        detach(activityRoot);

        return this;
    }

    @Override
    public LineRecordIm detach(FrameLayout container) {
        // The view is removed only if it really sits in the given container.
        if (mLineRecordView != null && container != null && mLineRecordView.getParent() == container) {
            container.removeView(mLineRecordView);
        }
        // The stored container is forgotten only if it is the one passed in. Detaching an older
        // activity after a newer one was attached therefore keeps the newer container.
        if (getContainer() == container) {
            mContainer = null;
        }

        return this;
    }

    /**
     * 移除图标
     */
    @Override
    public LineRecordIm remove() {
        //移除图标
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // This runs on the main thread after remove has already returned, so the view can
                // still be present right after remove.
                removeInner();
            }
        });

        return this;
    }

    private void removeInner() {

        if (mLineRecordView == null) {

            return;
        }

        // The field is cleared even when the view is not attached to a window, so a view that was
        // never added is simply dropped.
        if (ViewCompat.isAttachedToWindow(mLineRecordView)) {
            if (getContainer() != null) {
                getContainer().removeView(mLineRecordView);
            }
        }
        mLineRecordView = null;
    }

    @Override
    public void show() {
        // The HideIm drop target is hidden and the float-hidden flag is cleared before the view
        // itself changes.
        HideIm.getInstance().hide();
        LineRecordUtils.getInstance().show();
        Constants.mFloatHide = false;
        if (mLineRecordView != null) {
            mLineRecordView.setVisibility(View.VISIBLE);
            return;
        }

        // Second check under the lock. If there is no container, addViewToWindow adds nothing: the
        // new view is kept in the field but stays off screen until attach places it.
        synchronized (this) {
            if (mLineRecordView != null) {
                mLineRecordView.setVisibility(View.VISIBLE);
                return;
            }

            mLineRecordView = new LineRecordView(mActivity, mLayoutId);
            mLineRecordView.setVisibility(View.VISIBLE);
            mLineRecordView.setLayoutParams(mLayoutParams);
            addViewToWindow(mLineRecordView);
        }
    }

    @Override
    public void hide() {
        LineRecordUtils.getInstance().hide();
        if (mLineRecordView != null) {
            mLineRecordView.setVisibility(View.GONE);
            return;
        }

        // Even hide creates a view (as GONE) when none exists, so a later show only has to make it
        // visible.
        synchronized (this) {
            if (mLineRecordView != null) {
                mLineRecordView.setVisibility(View.GONE);
                return;
            }

            //创建悬浮窗试试
            LineRecordView lineRecordView = new LineRecordView(mActivity, mLayoutId);
            lineRecordView.setVisibility(View.GONE);
            mLineRecordView = lineRecordView;
            lineRecordView.setLayoutParams(mLayoutParams);
            addViewToWindow(lineRecordView);
        }
    }

    private FrameLayout getContainer() {

        if (mContainer == null) {
            return null;
        }

        return mContainer.get();
    }

    /*
     * LayoutParams
     * */
    private FrameLayout.LayoutParams getParams() {
        // Wraps its content, is centred vertically at the right edge of the container, and has a
        // 15dp right margin.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        layoutParams.setMargins(0, 0, CommUtils.dip2px(SdkManager.getApplicationContext(), 15), 0);
        return layoutParams;
    }

    private void addViewToWindow(View view) {

        if (getContainer() == null) {

            return;
        }

        getContainer().addView(view);
    }

    /**
     * Passes a section number (1 start, 2 recording, 3 playback) on to LineRecordView.show.
     */
    public void showPart(int status) {
        if (mLineRecordView == null) {
            return;
        }
        mLineRecordView.show(status);
    }

    public LineRecordView getView() {
        return mLineRecordView;
    }

    /**
     * This and the forwarding methods below do nothing while no view exists, so updates sent
     * before show or hide, or after remove, are lost.
     */
    public void setChangeCircle(boolean isLoopPlay) {
        if (mLineRecordView != null) {
            mLineRecordView.setChangeCircle(isLoopPlay);
        }
    }

    public void setChangeNum(int totalTime, int currentTime) {

        if (mLineRecordView != null) {
            mLineRecordView.setChangeNum(totalTime, currentTime);
        }
    }

    public void refreshRecordTime(String recordTime, int from) {

        if (mLineRecordView != null) {
            mLineRecordView.refreshRecordTime(recordTime, from);
        }
    }

    public void refreshFirstDelay(String firstDelayTime) {

        if (mLineRecordView != null) {
            mLineRecordView.refreshFirstDelay(firstDelayTime);
        }
    }

    public void stopPlay() {
        if (mLineRecordView != null) {

            mLineRecordView.stopPlay();
        }
    }

    public void showStart() {

        if (mLineRecordView != null) {

            mLineRecordView.showStart();
        }
    }

}
