package com.game.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.brarolin.sdk.backend.BackendServer;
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
 * Starts the game under Robolectric with the backend stand-in: boots the launcher activity, follows each activity it
 * starts, prints each screen's (and dialog's) texts and writes a PNG of it under target/screens. The host plays the
 * player where the first screens ask (agrees to the privacy dialog, grants the permissions) and the game's part once
 * the game runs (asks for login).
 */
@RunWith(SdkTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land")
public class StartGame {
    private int shot;

    @Test
    public void start() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE");
        GameSdkBaseLoadingActivity.netPath = BackendServer.start() + "game/";
        GameSdkBaseLoadingActivity.indexPath = GameSdkBaseLoadingActivity.netPath + "index.html";
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = null;
        while (intent != null && shot < 20) {
            Class<? extends Activity> type;
            try {
                type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("== " + intent.getComponent().getClassName() + " is not in this build yet");
                break;
            }
            activity = Robolectric.buildActivity(type, intent).setup().get();
            show(activity.getWindow().getDecorView(), type.getSimpleName());
            intent = follow(activity);
        }
        if (activity instanceof GameSdkBaseActivity) {
            System.out.println("== the game asks for login");
            ((GameSdkBaseActivity) activity).nativeAndroid.callNative("login", "");
            follow(activity);
            show(activity.getWindow().getDecorView(), "login");
        }
    }

    /** Runs the app until it starts another activity or goes quiet; shows and accepts each dialog on the way. */
    private Intent follow(Activity activity) throws Exception {
        Dialog shown = null;
        long end = System.currentTimeMillis() + 6000;
        while (System.currentTimeMillis() < end) {
            Intent next = Screens.waitForNextActivity(activity, 100);
            if (next != null) {
                return next;
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != shown && dialog.isShowing()) {
                shown = dialog;
                show(dialog.getWindow().getDecorView(), "dialog");
                for (String name : new String[]{"sure_txt", "sure"}) {
                    View button = dialog.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
                    if (button != null && button.isShown()) {
                        System.out.println("   (tapped " + name + ")");
                        button.performClick();
                        break;
                    }
                }
                end = System.currentTimeMillis() + 6000;
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return null;
    }

    private void show(View root, String name) throws Exception {
        Screens.show(root, (++shot) + "-" + name);
    }
}
