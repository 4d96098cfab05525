package com.gartavia.container;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.brarolin.sdk.utils.ScreenOrientation;
import com.brarolin.sdk.utils.SdkManager;

/**
 * The aggregation SDK's Application base: process-level initialisation. The SDK is started with the
 * game's ids from the application's meta-data "JuHeGame.AppId" and "JuHeGame.GameId".
 */
public class JuHeGameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // The game's activities are declared sensorLandscape in the manifest.
        SdkManager.init(this, ScreenOrientation.SCREEN_ORIENTATION_SENSOR_LANDSCAPE,
                getMetaDataString("JuHeGame.AppId"), getMetaDataString("JuHeGame.GameId"));
    }

    /**
     * Returns null when the key is missing. A number in android:value comes back as an Integer, so
     * the value is read as an Object.
     */
    private String getMetaDataString(String key) {
        try {
            Bundle metaData = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null && metaData.containsKey(key)) {
                return String.valueOf(metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("getMetaDataBundle", e.getMessage(), e);
        }
        return null;
    }
}
