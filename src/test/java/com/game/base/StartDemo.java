package com.game.base;

import android.app.Dialog;
import android.view.View;

import com.brarolin.sdk.TheDemoApplication;
import com.brarolin.sdk.activity.TheFirstActivity;
import com.game.start.Player;
import com.game.start.Screens;
import com.game.start.SdkTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;


/**
 * Starts the SDK demo under Robolectric with the backend stand-in: TheDemoApplication, then its test screen
 * TheFirstActivity. Prints each screen's (and dialog's) texts and writes a PNG of it under target/screens. The host
 * plays the tester: agrees to the privacy dialog (the permissions are granted), then taps the screen's login button.
 */
@RunWith(SdkTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = TheDemoApplication.class, qualifiers = "w640dp-h360dp-land")
public class StartDemo {
    private int shot;

    @Test
    public void start() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE");
        TheFirstActivity demo = Robolectric.buildActivity(TheFirstActivity.class).setup().get();
        Player player = new Player(demo);
        show(demo.getWindow().getDecorView(), "TheFirstActivity");
        if (Screens.waitUntil(3000, () -> player.view("sure_txt") != null)) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            show(dialog.getWindow().getDecorView(), "dialog");
            System.out.println("   (tapped sure_txt)");
            player.tap("sure_txt");
        }
        System.out.println("== the tester taps the login button");
        player.tap("login_float");
        Screens.run(1500);
        show(demo.getWindow().getDecorView(), "login");
    }

    private void show(View root, String name) throws Exception {
        Screens.show(root, "demo-" + (++shot) + "-" + name);
    }
}
