package com.brarolin.sdk.utils.tengxunim.otherpart.core.util;

import android.content.res.Resources;

/*
 * Stand-in for the TUIKit screen helper.
 */
public class ScreenUtil {

    public static int dip2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
