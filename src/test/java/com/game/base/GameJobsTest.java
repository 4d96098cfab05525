/*
 * Tests the game's side of the SDK, starting with the launcher activity's consent and permission
 * flow. They then drive MainActivity, whose nativeAndroid bridge takes the game's calls through
 * callNative and keeps every message sent back, readable through getSentMessages. Each test builds
 * fresh activities with Robolectric, advances the main looper with Screens.run, and checks the
 * latest state JSON, toasts, dialogs, started intents or BackendServer's collector records.
 * lastState reads only the last sent message, so it is checked right after the call that should
 * have produced it.
 */
package com.game.base;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.view.KeyEvent;

import com.brarolin.sdk.backend.BackendServer;
import com.game.juhe.MainActivity;
import com.game.juhe.SplashActivity;
import com.game.start.Player;
import com.game.start.Screens;
import com.game.start.SdkTestRunner;
import com.gartavia.container.JuHeQuDaoSplashActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The game's jobs from its own start: the launcher, then MainActivity driven through the engine stand-in. */
@RunWith(SdkTestRunner.class)
public class GameJobsTest {

    /** The launcher asks for consent and the phone-state permission, then starts the game with the launch data. */
    @Test
    public void launcherAsksConsentThenStartsGameWithLaunchData() throws Exception {
        // The URI becomes the launch intent's data and must come back unchanged as the "data"
        // extra of the intent that starts SplashActivity.
        Player p = launcher("game://open?room=7");
        p.tap("sure_txt");
        // The explanation expected from this launcher lists a single numbered reason, matched as
        // the whole text.
        assertTrue(p.texts().contains("为确保正常游戏，游戏将申请以下个权限：\n1.设备信息权限-获取手机号、IMEI、IMSI用于推广标记"));
        p.tap("sure");
        Screens.answerPermissions(p.activity, true);
        // This returns the next intent the launcher started within 3000 ms, and the launcher must
        // also be finishing by then.
        Intent next = Screens.waitForNextActivity(p.activity, 3000);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("game://open?room=7", next.getStringExtra("data"));
        assertTrue(p.activity.isFinishing());
    }

    /** A refused permission still starts the game. */
    @Test
    public void refusedPermissionStillStartsGame() throws Exception {
        // agree() accepts the consent and tap("cancle") then refuses the permission; the chain
        // works because both return the Player.
        Player p = launcher(null).agree().tap("cancle");
        Intent next = Screens.waitForNextActivity(p.activity, 3000);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The game is told init succeeded (state 6) and the engine shows the game. */
    @Test
    public void gameIsToldInitSucceeded() throws Exception {
        MainActivity game = startGame();
        // lastState parses element 1 of the last sent message, and after startGame that must be
        // the init result with loginstate 6 and the matching toast.
        JSONObject state = lastState(game);
        assertEquals(6, state.getInt("loginstate"));
        assertEquals("初始化成功", ShadowToast.getTextOfLatestToast());
        // Text 0 starting with "Game: " is the check that the game screen is up.
        assertTrue(new Player(game).texts().get(0).startsWith("Game: "));
    }

    /** The game's login shows the SDK login; after a login the game gets state 1 with token and user id. */
    @Test
    public void gameLoginReportsTheUser() throws Exception {
        MainActivity game = startGame();
        Player p = new Player(game);
        // An empty argument is enough for login, and the SDK login view then opens over the game.
        game.nativeAndroid.callNative("login", "");
        String[] u = Player.newAccount();
        p.agree().login(u[0], u[1]);
        JSONObject state = lastState(game);
        // After login the state carries loginstate 1, a user id starting with "xh", a 32-character
        // token and game_id 2838, not the SDK-side gameId 375 checked in the other tests.
        assertEquals(1, state.getInt("loginstate"));
        assertTrue(state.getString("userid").startsWith("xh"));
        assertEquals(32, state.getString("token").length());
        assertEquals("2838", state.getString("game_id"));
    }

    /** Logout and exit from the game log the SDK out and report state 3; the SDK shows its login again. */
    @Test
    public void gameLogoutAndExitReportState3() throws Exception {
        MainActivity game = startGame();
        Player p = new Player(game);
        game.nativeAndroid.callNative("logout", "");
        assertEquals(3, lastState(game).getInt("loginstate"));
        assertNotNull(p.waitFor("account_login_txt"));
        // The count is taken before exit so the next check proves that exit adds exactly one
        // message, which must again report state 3.
        int sent = game.nativeAndroid.getSentMessages().size();
        game.nativeAndroid.callNative("exit", "");
        assertEquals(sent + 1, game.nativeAndroid.getSentMessages().size());
        assertEquals(3, lastState(game).getInt("loginstate"));
    }

    /** Logged out, the game's recharge and role data are refused with a hint. */
    @Test
    public void loggedOutRechargeAndRoleAreRefused() throws Exception {
        MainActivity game = startGame();
        game.nativeAndroid.callNative("logout", "");
        game.nativeAndroid.callNative("recharge", "{\"serverId\":\"1\",\"account\":\"a1\",\"productId\":\"p1\",\"price\":6}");
        // Only the latest toast can be read, so each refusal is checked right after its own call;
        // recharge and update must each give their own text.
        assertEquals("获取登录信息失败，请检查是否登录", ShadowToast.getTextOfLatestToast());
        game.nativeAndroid.callNative("update", "{\"serverId\":\"1\",\"account\":\"a1\",\"level\":3,\"living\":2}");
        assertEquals("您还未登录，请先登录", ShadowToast.getTextOfLatestToast());
    }

    /** Back asks before ending the game; "再玩一会" keeps it running. */
    @Test
    public void backKeyAsksBeforeEndingGame() throws Exception {
        MainActivity game = startGame();
        // The back key goes straight to onKeyDown, and the expected answer is an AlertDialog
        // asking to confirm the end of the game.
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("确认现在结束游戏吗？", Shadows.shadowOf(dialog).getMessage().toString());
        // In this dialog the positive button keeps the game running, so afterwards the dialog is
        // closed and the activity is not finishing.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.run(50);
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());
    }

    /** Pause/resume reach the engine; the game's restart relaunches the game activity and ends the process. */
    @Test
    public void lifecycleReachesEngineAndRestartRelaunches() throws Exception {
        // The controller is kept so that this same activity can be paused and resumed, with the
        // bridge's isPaused following each step.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity game = controller.get();
        Screens.run(300);
        controller.pause();
        assertTrue(game.nativeAndroid.isPaused());
        controller.resume();
        assertFalse(game.nativeAndroid.isPaused());
        // restartApplication must start a new MainActivity, finish this one and kill the process;
        // the kill is seen through ShadowProcess, polled for up to 2000 ms.
        game.nativeAndroid.callNative("restartApplication", "");
        Intent next = Screens.waitForNextActivity(game, 3000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(game.isFinishing());
        assertTrue(Screens.waitUntil(2000, () -> ShadowProcess.wasKilled(Process.myPid())));
    }

    /** The aggregator's init reaches the collector with the preset device and app fields. */
    @Test
    public void initEventReachesCollectorWithPresetFields() throws Exception {
        // Counting records before the start lets the check read the first new /collect record at
        // index before, not one left by an earlier test.
        int before = BackendServer.records("/collect").size();
        startGame();
        assertTrue(Screens.waitUntil(3000, () -> BackendServer.records("/collect").size() > before));
        // The record's "body" field holds the event JSON, whose data object must carry the bundle
        // id, OS, channel SDK version and the device and time fields.
        JSONObject event = new JSONObject(BackendServer.records("/collect").get(before).get("body"));
        assertEquals("reportEvent", event.getString("type"));
        assertEquals("init", event.getString("eventName"));
        JSONObject data = event.getJSONObject("data");
        assertEquals("com.game.juhe", data.getString("zl_bundle_id"));
        assertEquals("Android", data.getString("zl_os"));
        assertEquals("V1.5.6", data.getString("channel_sdk_version"));
        assertTrue(data.has("zl_device_model") && data.has("zl_client_time"));
    }

    /**
     * Builds the package's launch intent, adds the URI as data only when it is non-null, and
     * starts JuHeQuDaoSplashActivity with it.
     */
    private static Player launcher(String uri) throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (uri != null) {
            intent.setData(Uri.parse(uri));
        }
        JuHeQuDaoSplashActivity splash = Robolectric.buildActivity(JuHeQuDaoSplashActivity.class, intent).setup().get();
        // 300 ms of main-looper time lets the splash's posted work run before the Player is handed
        // back.
        Screens.run(300);
        return new Player(splash);
    }

    /**
     * The 300 ms run after setup lets init send its first state message before a test calls
     * lastState.
     */
    public static MainActivity startGame() throws Exception {
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.run(300);
        return game;
    }

    /**
     * Parses element 1 of the last sent message as JSON. With no messages sent, get(-1) throws
     * IndexOutOfBoundsException.
     */
    public static JSONObject lastState(GameSdkBaseActivity game) throws Exception {
        List<String[]> sent = game.nativeAndroid.getSentMessages();
        return new JSONObject(sent.get(sent.size() - 1)[1]);
    }
}
