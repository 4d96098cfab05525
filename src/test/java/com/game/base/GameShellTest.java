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
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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

    /** The bundled version map is copied to the preload dir; without a network the game activity starts; the progress timer ends with the screen. */
    @Test
    public void loadingFallsBackToGameWithoutNetwork() throws Exception {
        useResourceHost("http://cdn.game.example/normal/");
        ActivityController<GameSdkBaseLoadingActivity> controller = Robolectric.buildActivity(GameSdkBaseLoadingActivity.class).setup();
        GameSdkBaseLoadingActivity loading = controller.get();
        Intent next = Screens.waitForNextActivity(loading, 10000);
        assertNotNull(next);
        assertEquals("com.game.juhe.MainActivity", next.getComponent().getClassName());
        File local = new File(GameSdkBaseLoadingActivity.preloadPath, "resource/version.json");
        assertTrue(local.exists());
        controller.pause().stop().destroy();
        Thread.sleep(50);
        int progress = loading.progressValue;
        Thread.sleep(150);
        assertEquals(progress, loading.progressValue);
    }

    /** A listed resource that the host can't serve leaves the old version map, so the next launch fetches it again. */
    @Test
    public void loadingKeepsOldVersionsWhenAResourceFails() throws Exception {
        useResourceHost(BackendServer.start() + "game/");
        ActivityController<GameSdkBaseLoadingActivity> controller = Robolectric.buildActivity(GameSdkBaseLoadingActivity.class);
        // the version file still comes from game/, the resources from a folder the host doesn't have
        GameSdkBaseLoadingActivity.netPath = BackendServer.start() + "game/missing/";
        Intent next = Screens.waitForNextActivity(controller.setup().get(), 10000);
        assertEquals("com.game.juhe.MainActivity", next.getComponent().getClassName());
        File base = new File(GameSdkBaseLoadingActivity.preloadPath);
        assertEquals("1", new JSONObject(read(new File(base, "resource/version.json"))).getString("resource/default.res.json"));
    }

    /** A kept version map with number values is still compared and updated; a broken one still lets the game start. */
    @Test
    public void loadingGoesOnFromANumberOrBrokenLocalVersionMap() throws Exception {
        useResourceHost(BackendServer.start() + "game/");
        assertNotNull(Screens.waitForNextActivity(Robolectric.buildActivity(GameSdkBaseLoadingActivity.class).setup().get(), 10000));
        File base = new File(GameSdkBaseLoadingActivity.preloadPath);
        File local = new File(base, "resource/version.json");
        File updated = new File(base, "resource/default.res_2.json");
        java.nio.file.Files.write(local.toPath(), "{\"resource/default.res.json\":1,\"resource/assets/bg.png\":1}".getBytes("UTF-8"));
        assertTrue(updated.delete());
        Intent next = Screens.waitForNextActivity(Robolectric.buildActivity(GameSdkBaseLoadingActivity.class).setup().get(), 10000);
        assertEquals("com.game.juhe.MainActivity", next.getComponent().getClassName());
        assertTrue(updated.exists());
        java.nio.file.Files.write(local.toPath(), "{\"resource/default.res.json\":".getBytes("UTF-8"));
        next = Screens.waitForNextActivity(Robolectric.buildActivity(GameSdkBaseLoadingActivity.class).setup().get(), 10000);
        assertEquals("com.game.juhe.MainActivity", next.getComponent().getClassName());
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

    /** A cancelled request changes nothing; refused for good, the app's settings open once with no new request; granted there, loading goes on on return. */
    @Test
    public void loadingRefusedForGoodOpensSettingsOnceThenGoesOnWhenGranted() throws Exception {
        ActivityController<GameSdkBaseLoadingActivity> controller = Robolectric.buildActivity(GameSdkBaseLoadingActivity.class).setup();
        GameSdkBaseLoadingActivity loading = controller.get();
        loading.onRequestPermissionsResult(111, new String[0], new int[0]);
        Screens.answerPermissions(loading, false);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", Screens.waitForNextActivity(loading, 3000).getAction());
        assertNull(Screens.waitForNextActivity(loading, 300));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        controller.pause().stop().restart().start().resume();
        Intent next = Screens.waitForNextActivity(loading, 10000);
        assertEquals("com.game.juhe.MainActivity", next.getComponent().getClassName());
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
