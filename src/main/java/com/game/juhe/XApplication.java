/*
 * Application class extending JuHeGameApplication, whose onCreate only calls the superclass.
 */
package com.game.juhe;

import com.gartavia.container.JuHeGameApplication;

public class XApplication extends JuHeGameApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
