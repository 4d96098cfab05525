package com.game.base;

import android.content.Intent;
import android.os.Looper;

import com.brarolin.sdk.backend.BackendServer;
import com.game.juhe.SplashActivity;
import com.game.start.Screens;
import com.game.start.SdkTestRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(SdkTestRunner.class)
public class GameShellTest {

    /** The splash shows for a second, then hands over to the loading screen (its default target). */
    @Test
    public void splashHandsOverToLoadingScreen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = Screens.waitForNextActivity(splash, 3000);
        assertNotNull(next);
        assertEquals(GameSdkBaseLoadingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** The changed resource is downloaded as name_version.ext, the new version map is kept, the game starts. */
    @Test
    public void loadingUpdatesChangedResourcesThenStartsGame() throws Exception {
        useResourceHost(BackendServer.start() + "game/");
        GameSdkBaseLoadingActivity loading = Robolectric.buildActivity(GameSdkBaseLoadingActivity.class).setup().get();
        Intent next = Screens.waitForNextActivity(loading, 10000);
        assertNotNull(next);
        assertEquals("com.game.juhe.MainActivity", next.getComponent().getClassName());
        File base = new File(GameSdkBaseLoadingActivity.preloadPath);
        assertTrue(new File(base, "resource/default.res_2.json").exists());
        assertTrue(new JSONObject(read(new File(base, "resource/version.json"))).getString("resource/default.res.json").equals("2"));
    }

    /** The bundled version map is copied to the preload dir; without a network the game activity starts. */
    @Test
    public void loadingFallsBackToGameWithoutNetwork() throws Exception {
        useResourceHost("http://cdn.game.example/normal/");
        GameSdkBaseLoadingActivity loading = Robolectric.buildActivity(GameSdkBaseLoadingActivity.class).setup().get();
        Intent next = Screens.waitForNextActivity(loading, 10000);
        assertNotNull(next);
        assertEquals("com.game.juhe.MainActivity", next.getComponent().getClassName());
        File local = new File(GameSdkBaseLoadingActivity.preloadPath, "resource/version.json");
        assertTrue(local.exists());
    }

    private static void useResourceHost(String netPath) {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        GameSdkBaseLoadingActivity.netPath = netPath;
        GameSdkBaseLoadingActivity.indexPath = netPath + "index.html";
    }

    private static String read(File file) throws Exception {
        return new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8");
    }

    /** Without the storage permission the screen asks for it and waits. */
    @Test
    public void loadingAsksForStoragePermission() {
        GameSdkBaseLoadingActivity loading = Robolectric.buildActivity(GameSdkBaseLoadingActivity.class).setup().get();
        assertEquals(111, Shadows.shadowOf(loading).getLastRequestedPermission().requestCode);
        assertEquals("正在验证版本信息。。。", ((android.widget.TextView) loading.findViewById(R.id.textView)).getText().toString());
    }

    /** A call from the game reaches its method, and invokeEgret sends resultState to the game as JSON. */
    @Test
    public void gameCallsReachTheActivityAndStateGoesBack() throws Exception {
        RecordingGame game = Robolectric.buildActivity(RecordingGame.class).setup().get();
        game.initialize();
        assertTrue(game.nativeAndroid.callNative("recharge", "{\"price\":6}"));
        assertEquals("{\"price\":6}", game.recharged);

        game.resultState.loginstate = GameSdkResultState.Login_Success;
        game.resultState.token = "t1";
        game.invokeEgret();
        String[] sent = game.nativeAndroid.getSentMessages().get(0);
        assertEquals(GameSdkBaseActivity.SDK_RESULT, sent[0]);
        JSONObject state = new JSONObject(sent[1]);
        assertEquals(1, state.getInt("loginstate"));
        assertEquals("t1", state.getString("token"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    public static class RecordingGame extends GameSdkBaseActivity {
        String recharged;

        @Override
        public void recharge(String info) {
            recharged = info;
        }
    }
}
