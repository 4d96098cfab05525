/*
 * Clips the image's drawing to a rounded rectangle that covers the whole view.
 */
package com.brarolin.sdk.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片：按 setRadius 设置的圆角（px）裁剪。
 */
public class ShadeImageView extends ImageView {

    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private int mRadius;

    public ShadeImageView(Context context) {
        super(context);
    }

    public ShadeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(int radius) {
        mRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of 0 or less draws with no clip at all and builds no path.
        if (mRadius <= 0) {
            super.onDraw(canvas);
            return;
        }
        mPath.reset();
        mRect.set(0, 0, getWidth(), getHeight());
        // The same radius is used on both axes, so the corners are circular arcs rather than
        // elliptical ones.
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
