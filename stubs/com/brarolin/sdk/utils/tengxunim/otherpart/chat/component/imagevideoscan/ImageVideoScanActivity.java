package com.brarolin.sdk.utils.tengxunim.otherpart.chat.component.imagevideoscan;

import android.app.Activity;

/*
 * Stand-in for the TUIKit image/video viewer page; only its type is used (to tell TUIKit's own pages apart).
 */
public class ImageVideoScanActivity extends Activity {
}
