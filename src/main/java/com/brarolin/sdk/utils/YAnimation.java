/*
 * Spins a view one full turn around its vertical axis over one second, slowing toward the end.
 * initialize fixes the duration, the interpolator and the pivot from the view size.
 * applyTransformation then builds each frame's matrix with a Camera, shifting the pivot from the
 * top-left origin to the chosen center.
 */
package com.brarolin.sdk.utils;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

public class YAnimation extends Animation {

    Camera camera = new Camera();
    int centerY, centerX;

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // Both pivot coordinates come from width, so a 200x100 view gets pivot (100, 100).
        centerX = centerY = width / 2;
        setDuration(1000);
        this.setInterpolator(new DecelerateInterpolator());
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        Matrix matrix = t.getMatrix();
        camera.save();
        // interpolatedTime runs from 0 to 1, so 0.5 gives 180 degrees; restore below undoes this
        // rotation, so frames don't add up.
        camera.rotateY(360 * interpolatedTime);
        camera.getMatrix(matrix);
        // Moving the pivot to the origin before the rotation and back after it makes the turn
        // happen about the pivot instead of the top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
        camera.restore();
    }
}
