/*
 * Runs once when the app process starts: turns on log printing for BaiduAction, then initialises
 * SdkManager with sensor-driven landscape orientation and the string arguments "374" and "375".
 */
package com.brarolin.sdk;

import android.app.Application;

import com.baidu.mobads.action.BaiduAction;
import com.brarolin.sdk.utils.ScreenOrientation;
import com.brarolin.sdk.utils.SdkManager;

public class TheDemoApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        BaiduAction.setPrintLog(true);
        SdkManager.init(this, ScreenOrientation.SCREEN_ORIENTATION_SENSOR_LANDSCAPE,
                "374", "375");
    }
}
