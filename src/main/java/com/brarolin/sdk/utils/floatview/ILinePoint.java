/*
 * Contract for a tap-point overlay: attach to or detach from an activity or FrameLayout, show,
 * hide and remove, returning LinePointIm for chaining.
 */
package com.brarolin.sdk.utils.floatview;

import android.app.Activity;
import android.widget.FrameLayout;

public interface ILinePoint {

    LinePointIm attach(Activity activity);

    LinePointIm attach(FrameLayout container);

    LinePointIm detach(Activity activity);

    LinePointIm detach(FrameLayout container);

    LinePointView getView();

    void show();

    void hide();

    LinePointIm remove();
}
