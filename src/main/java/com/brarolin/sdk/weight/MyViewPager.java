/*
 * Lets paging by swipe be switched off while keeping the pager's programmatic page changes.
 */
package com.brarolin.sdk.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swipe paging can be switched off; setCurrentItem still changes pages.
 */
public class MyViewPager extends ViewPager {

    private boolean mSlidingEnable = true;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlidingEnable(boolean slidingEnable) {
        mSlidingEnable = slidingEnable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, ViewPager never sees the event, so it cannot start a drag and child views
        // keep the touches.
        return mSlidingEnable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returns false when disabled, so the gesture is not consumed here.
        return mSlidingEnable && super.onTouchEvent(ev);
    }
}
