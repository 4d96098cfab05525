/*
 * Caps the ScrollView's measured height by rewriting the height MeasureSpec before ScrollView
 * measures. A limit of 0 or less leaves measuring unchanged.
 */
package com.brarolin.sdk.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that wraps its content but grows no taller than the height set with setMaxHeight.
 */
public class MyScrollView extends ScrollView {

    private int mMaxHeight;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param maxHeight 最大高度（px），0 表示不限制
     */
    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED spec becomes AT_MOST mMaxHeight. Any other mode keeps its mode with the
        // size reduced: EXACTLY 800 with a limit of 500 becomes EXACTLY 500, while AT_MOST 300
        // stays AT_MOST 300.
        if (mMaxHeight > 0) {
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            int size = MeasureSpec.getSize(heightMeasureSpec);
            if (mode == MeasureSpec.UNSPECIFIED) {
                mode = MeasureSpec.AT_MOST;
                size = mMaxHeight;
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(size, mMaxHeight), mode);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
