package com.game.start;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.game.juhe.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the game under Robolectric: boots the first screen, follows each activity it starts, prints each
 * screen's texts and writes a PNG of it under target/screens. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land")
public class StartGame {

    @Test
    public void start() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        for (int step = 1; intent != null && step <= 10; step++) {
            Class<? extends Activity> type;
            try {
                type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("== " + intent.getComponent().getClassName() + " is not in this build yet");
                break;
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            Activity activity = controller.get();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            File png = Screens.draw(activity, new File("target/screens/" + step + "-" + type.getSimpleName() + ".png"));
            System.out.println("== " + type.getName() + " -> " + png);
            for (String text : Screens.texts(activity.getWindow().getDecorView())) {
                System.out.println("   " + text);
            }
            intent = Screens.waitForNextActivity(activity, 5000);
        }
    }
}
