/*
 * Builds a swipe-to-reveal row on ViewDragHelper, which may capture only the main view. The main
 * view moves horizontally between its laid-out left edge and that edge minus the action view's
 * width. On release it settles open or closed; computeScroll keeps the settle animation running
 * frame by frame. When the helper goes idle, the final position decides the open state, and the
 * listener hears about changes only. Layout pins the action view to the right edge and puts the
 * main view back in the open position if the row was open.
 */
package com.brarolin.sdk.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * 侧滑菜单行：第一个子 View 是藏在右侧的操作区，第二个子 View 是盖在上面的主内容。
 * 主内容向左滑开露出操作区，松手后停在打开或关闭的位置。
 */
public class SwipeRevealLayout extends FrameLayout {

    /**
     * onSlide gets 0 when fully closed and 1 when fully open.
     */
    public interface SwipeListener {
        void onClosed(SwipeRevealLayout view);

        void onOpened(SwipeRevealLayout view);

        void onSlide(SwipeRevealLayout view, float slideOffset);
    }

    private final ViewDragHelper mDragHelper;
    private SwipeListener mSwipeListener;
    private View mSecondaryView;
    private View mMainView;
    /**
     * Left edge of the main view when closed, read again on each layout; every open or closed
     * target is measured from it.
     */
    private int mMainBaseLeft;
    /**
     * The last state reported to the listener; onLayout also uses it to keep an open row open.
     */
    private boolean mOpen;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A sensitivity of 1f keeps ViewDragHelper's default touch slop.
        mDragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == mMainView;
            }

            @Override
            public void onViewCaptured(View capturedChild, int activePointerId) {
                // keep the list from taking over the horizontal drag
                getParent().requestDisallowInterceptTouchEvent(true);
            }

            // A non-zero range lets the helper start a horizontal drag over clickable content; it
            // is 0 until the action view has a width.
            @Override
            public int getViewHorizontalDragRange(View child) {
                return getRevealWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps the main view within [base - revealWidth, base]. With base 0 and a width
                // of 200, a drag to -260 stops at -200 and a drag to 30 stops at 0.
                return Math.max(mMainBaseLeft - getRevealWidth(), Math.min(mMainBaseLeft, left));
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                // The width check avoids dividing by zero before layout. With base 0, left -50 and
                // width 200, the offset is 0.25.
                if (mSwipeListener != null && getRevealWidth() > 0) {
                    mSwipeListener.onSlide(SwipeRevealLayout.this, (mMainBaseLeft - left) / (float) getRevealWidth());
                }
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // A leftward fling faster than the minimum velocity opens the row. A rightward
                // fling closes it. Otherwise the row opens if it was dragged past half the width:
                // 120 of 200 px opens it, 80 px closes it.
                boolean open = xvel < -mDragHelper.getMinVelocity()
                        || (xvel <= mDragHelper.getMinVelocity() && mMainBaseLeft - releasedChild.getLeft() > getRevealWidth() / 2);
                mDragHelper.settleCapturedViewAt(open ? mMainBaseLeft - getRevealWidth() : mMainBaseLeft, releasedChild.getTop());
                // Starts the computeScroll loop that animates the settle.
                ViewCompat.postInvalidateOnAnimation(SwipeRevealLayout.this);
            }

            @Override
            public void onViewDragStateChanged(int state) {
                // Reading the state only once motion stops means onOpened and onClosed fire once
                // per gesture, not during the drag.
                if (state == ViewDragHelper.STATE_IDLE && mMainView != null) {
                    setOpenState(mMainView.getLeft() < mMainBaseLeft);
                }
            }
        });
    }

    public void setSwipeListener(SwipeListener swipeListener) {
        mSwipeListener = swipeListener;
    }

    /**
     * With animation, the new state is reported through onViewDragStateChanged when the slide
     * ends. Without it, the view jumps at once and the state is reported right away.
     */
    public void close(boolean animation) {
        if (mMainView == null) return;
        if (animation) {
            mDragHelper.smoothSlideViewTo(mMainView, mMainBaseLeft, mMainView.getTop());
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            // Cancels any settle still running so it cannot move the view after the jump.
            mDragHelper.abort();
            mMainView.offsetLeftAndRight(mMainBaseLeft - mMainView.getLeft());
            setOpenState(false);
        }
    }

    private void setOpenState(boolean open) {
        // Repeated calls with the same state do nothing, so listeners never get the same event
        // twice in a row.
        if (open == mOpen) return;
        mOpen = open;
        if (mSwipeListener != null) {
            if (open) {
                mSwipeListener.onOpened(this);
            } else {
                mSwipeListener.onClosed(this);
            }
        }
    }

    /**
     * Equals the action view's width, which is 0 before layout or when the layout has fewer than
     * two children.
     */
    private int getRevealWidth() {
        return mSecondaryView == null ? 0 : mSecondaryView.getWidth();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are picked up only from inflation. With fewer than two, mMainView stays null
        // and close and onLayout return early.
        if (getChildCount() >= 2) {
            mSecondaryView = getChildAt(0);
            mMainView = getChildAt(1);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mMainView == null) return;
        // Puts the action view flush against the right padding at its measured width, keeping the
        // top and bottom FrameLayout gave it.
        int secondaryRight = getWidth() - getPaddingRight();
        mSecondaryView.layout(secondaryRight - mSecondaryView.getMeasuredWidth(), mSecondaryView.getTop(),
                secondaryRight, mSecondaryView.getBottom());
        mMainBaseLeft = mMainView.getLeft();
        if (mOpen) {
            // FrameLayout's layout put the main view back at its closed spot, so an open row is
            // moved left again to stay open.
            mMainView.offsetLeftAndRight(-getRevealWidth());
        }
    }

    @Override
    public void computeScroll() {
        // Posts another frame while the settle animation still has distance to cover.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        mDragHelper.processTouchEvent(ev);
        // Always true, so this view keeps receiving the rest of the gesture the helper is
        // tracking.
        return true;
    }
}
