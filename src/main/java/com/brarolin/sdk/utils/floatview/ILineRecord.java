/*
 * Contract for a record overlay: attach to or detach from an activity or FrameLayout, show, hide
 * and remove, returning LineRecordIm for chaining.
 */
package com.brarolin.sdk.utils.floatview;

import android.app.Activity;
import android.widget.FrameLayout;

public interface ILineRecord {

    LineRecordIm attach(Activity activity);

    LineRecordIm attach(FrameLayout container);

    LineRecordIm detach(Activity activity);

    LineRecordIm detach(FrameLayout container);

    LineRecordIm remove();

    void show();

    void hide();
}
