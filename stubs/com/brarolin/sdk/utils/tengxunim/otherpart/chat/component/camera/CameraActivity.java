package com.brarolin.sdk.utils.tengxunim.otherpart.chat.component.camera;

import android.app.Activity;

/*
 * Stand-in for the TUIKit camera page; only its type is used (to tell TUIKit's own pages apart).
 */
public class CameraActivity extends Activity {
}
