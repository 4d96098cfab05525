package com.brarolin.sdk.utils.tengxunim.otherpart.core.util;

import android.app.Activity;

/*
 * Stand-in for the TUIKit permission helper; only its activity type is used (to tell TUIKit's own pages apart).
 */
public class PermissionRequester {

    public static class PermissionActivity extends Activity {
    }
}
