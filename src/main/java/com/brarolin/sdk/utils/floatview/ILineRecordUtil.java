/*
 * Contract whose attach and detach calls, against an activity or a FrameLayout, return
 * LineRecordUtils for chaining, plus show and hide.
 */
package com.brarolin.sdk.utils.floatview;

import android.app.Activity;
import android.widget.FrameLayout;

import com.brarolin.sdk.utils.LineRecordUtils;

public interface ILineRecordUtil {

    LineRecordUtils attach(Activity activity);

    LineRecordUtils attach(FrameLayout container);

    LineRecordUtils detach(Activity activity);

    LineRecordUtils detach(FrameLayout container);

    void show();

    void hide();
}
