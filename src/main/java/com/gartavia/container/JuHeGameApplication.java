package com.gartavia.container;

import android.app.Application;

/**
 * The aggregation SDK's Application base: process-level initialisation.
 */
public class JuHeGameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
