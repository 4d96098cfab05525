/*
 * Base for the SDK's activities. onCreate first calls the subclass's initPresenters, then applies
 * the orientation held in the shared Constants.mScreenOrientation unless mDefaultOrient is false.
 * setmDefaultOrient therefore only takes effect when called before or inside initPresenters.
 * onStart hooks the keyboard helper into the activity and, if setStatusBar(true) was called
 * earlier, recolours the status bar.
 */
package com.brarolin.sdk.mvp.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ScreenOrientation;
import com.brarolin.sdk.utils.SoftHideKeyBoardUtil;
import com.brarolin.sdk.utils.statusbar.StatusBarCompat;

public abstract class BaseActivity extends Activity{


    private boolean mStatusBar = false;
    /**
     * When true, onCreate applies Constants.mScreenOrientation; when false, the activity's own
     * orientation is kept.
     */
    private boolean mDefaultOrient = true;

    /**
     * @func：设置为true时，在onStart中将状态栏设为白色并使用浅色状态栏样式。
     *
     */
    public void setStatusBar(boolean status){
        mStatusBar = status;
    }

    public void setmDefaultOrient(boolean defaultOrient) {
        this.mDefaultOrient = defaultOrient;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenters();
        if (mDefaultOrient) {
            // Four values map to the matching ActivityInfo constants; any other value leaves the
            // requested orientation unchanged.
            if (Constants.mScreenOrientation == ScreenOrientation.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            } else if (Constants.mScreenOrientation == ScreenOrientation.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else if (Constants.mScreenOrientation == ScreenOrientation.PORTRAIT) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (Constants.mScreenOrientation == ScreenOrientation.LANDSCAPE) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }


    }

    @Override
    protected void onStart() {
        super.onStart();
        // 防止软键盘遮挡输入框
        SoftHideKeyBoardUtil.assistActivity(this);

        // Below API 23 (M), or with mStatusBar false, the status bar is left as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mStatusBar){
            StatusBarCompat.setStatusBarColor(this, MResourceUtils.getColor(this,"color_white"));
            StatusBarCompat.changeToLightStatusBar(this);
        }

    }




    protected abstract void initPresenters();
}
