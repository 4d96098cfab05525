package com.brarolin.sdk.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.TheDemoApplication;
import com.brarolin.sdk.backend.BackendServer;
import com.brarolin.sdk.bean.LinePointBean;
import com.brarolin.sdk.bean.LinePointOutBean;
import com.brarolin.sdk.bean.PointBean;
import com.brarolin.sdk.utils.floatview.HideIm;
import com.brarolin.sdk.utils.floatview.LinePointIm;
import com.brarolin.sdk.utils.floatview.LineRecordIm;
import com.brarolin.sdk.utils.floatview.PointFloatIm;
import com.brarolin.sdk.utils.floatview.SmallViewIm;
import com.game.start.Player;
import com.game.start.Screens;
import com.game.start.SdkTestRunner;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputManagerGlobal;
import org.robolectric.shadows.ShadowUiAutomation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The auto-clicker (连点器) jobs, played by a logged-in player on the demo screen in landscape. */
@RunWith(SdkTestRunner.class)
@Config(application = TheDemoApplication.class, qualifiers = "w640dp-h360dp-land", shadows = ClickerTest.DeliveredInput.class)
public class ClickerTest {
    private static final String[] USER = Player.newAccount();

    /** Robolectric drops injected input; here it reaches the top window (on the main thread), as on a phone. */
    @Implements(value = android.hardware.input.InputManagerGlobal.class, isInAndroidSdk = false)
    public static class DeliveredInput extends ShadowInputManagerGlobal {
        @Implementation
        protected boolean injectInputEvent(InputEvent event, int mode, int targetUid) throws Exception {
            FutureTask<Boolean> task = new FutureTask<>(() -> ShadowUiAutomation.injectInputEvent(event));
            new Handler(Looper.getMainLooper()).post(task);
            return task.get();
        }
    }

    /** The tutorial plays; a saved scheme is renamed, used (its tap reaches the game) and deleted, all kept by the stand-in. */
    @Test
    public void savedSchemesAreRenamedUsedAndDeleted() throws Exception {
        Player p = loggedIn();
        int[] taps = countTaps(p.activity);
        saveScheme("一号方案");
        openFromBall(p);
        p.tap("play_img");
        assertTrue(p.waitFor("player").isShown());
        p.tapRow("一号方案", "edit_img");
        p.type("name_edit", "二号方案").tap("sure");
        p.tapRow("二号方案", "btn_txt");
        touch(bar(), 5, 5);
        assertTrue(Screens.waitUntil(5000, () -> LinePointUtils.getInstance().getStatus() == 3));
        assertEquals(1, taps[0]);
        exitTool(p, bar());
        openFromBall(p);
        p.tap("delete_img");
        p.tapRow("二号方案", "btn_txt");
        p.tap("sure").tap("top_return").tap("top_return");
        openFromBall(p);
        assertFalse(p.texts().contains("二号方案"));
    }

    /** Two points are added, dragged and played; their taps reach the game; leaving saves the scheme to the stand-in. */
    @Test
    public void tapSchemeRunsAndIsSavedOnExit() throws Exception {
        Player p = openTool();
        int[] taps = countTaps(p.activity);
        createScheme(p);
        touch(bar(), bar().findViewById(id(p, "part_add_lin")).getX() + 5, 5);
        List<PointFloatIm> points = LinePointUtils.getInstance().getPointFloatIms();
        assertEquals(2, points.size());
        drag(points.get(1).getView(), () -> new float[]{400, 5});
        touch(bar(), 5, 5);
        assertTrue(Screens.waitUntil(5000, () -> taps[0] >= 3));
        touch(bar(), 5, 5);
        assertEquals(3, LinePointUtils.getInstance().getStatus());
        exitTool(p, bar());
        p.tap("sure");
        Screens.run(500);
        assertFalse(LinePointUtils.getInstance().isInPoint());
        openFromBall(p);
        assertTrue(p.texts().contains("默认方案"));
    }

    /** A scheme left in its second round does not cut short the rounds of the next one. */
    @Test
    public void leftSchemeDoesNotShortenTheNext() throws Exception {
        Player p = openTool();
        int[] taps = countTaps(p.activity);
        createScheme(p);
        touch(bar(), 5, 5);
        assertTrue(Screens.waitUntil(5000, () -> taps[0] >= 2));
        touch(bar(), 5, 5);
        exitTool(p, bar());
        p.tap("cancle");
        int before = taps[0];
        saveScheme("单轮方案");
        openFromBall(p);
        p.tapRow("单轮方案", "btn_txt");
        touch(bar(), 5, 5);
        assertTrue(Screens.waitUntil(5000, () -> LinePointUtils.getInstance().getStatus() == 3));
        assertEquals(before + 1, taps[0]);
        exitTool(p, bar());
    }

    /** The settings page lists the point and limits play to the rounds set there. */
    @Test
    public void roundsSetInSettingsLimitPlay() throws Exception {
        Player p = openTool();
        int[] taps = countTaps(p.activity);
        createScheme(p);
        touch(bar(), bar().findViewById(id(p, "part_setting_lin")).getX() + 5, 5);
        assertEquals("1000", p.text("edit_3"));
        p.tap("yes_txt").type("num_edit", "2").tap("btn_sure");
        touch(bar(), 5, 5);
        assertTrue(Screens.waitUntil(8000, () -> LinePointUtils.getInstance().getStatus() == 3));
        assertEquals(2, taps[0]);
        exitTool(p, bar());
        assertFalse(LinePointUtils.getInstance().isInPoint());
    }

    /** After a 3-2-1 countdown the player's stroke is recorded over the game (the bar's 停止 tap is not), passed on to it, and replayed onto it. */
    @Test
    public void strokeIsRecordedAndReplayed() throws Exception {
        Player p = openTool();
        int[] taps = countTaps(p.activity);
        record(p);
        assertEquals(1, taps[0]);
        assertEquals(1, LineRecordUtils.getInstance().getData().getGroups().size());
        touch(recordBar(), recordBar().findViewById(id(p, "lin_part_2_2")).getX() + 5, 5);
        assertTrue(Screens.waitUntil(5000, () -> taps[0] == 2 && taps[1] == 4));
        exitTool(p, recordBar());
        p.tap("cancle");
        assertFalse(LineRecordUtils.getInstance().isInRecord());
    }

    /** A replay paused and resumed before the stroke's next point is due sends each point once. */
    @Test
    public void replayPausedAndResumedSendsEachPointOnce() throws Exception {
        Player p = openTool();
        int[] taps = countTaps(p.activity);
        record(p);
        float x = recordBar().findViewById(id(p, "lin_part_2_2")).getX() + 5;
        // 重新播放, 暂停 and 继续 sit at the same place on the bar; no time passes between these taps
        Runnable tapBar = () -> {
            Screens.touch(recordBar(), MotionEvent.ACTION_DOWN, x, 5);
            Screens.touch(recordBar(), MotionEvent.ACTION_UP, x, 5);
        };
        tapBar.run();
        assertTrue(Screens.waitUntil(5000, () -> taps[0] == 2));
        tapBar.run();
        tapBar.run();
        assertTrue(Screens.waitUntil(5000, () -> taps[0] == 3));
        assertEquals(4, taps[1]);
        exitTool(p, recordBar());
        p.tap("cancle");
    }

    /** The recording's title and round count are saved to the stand-in and come back when it is used. */
    @Test
    public void recordingSettingsAreSaved() throws Exception {
        Player p = openTool();
        record(p);
        touch(recordBar(), 5, 5);
        p.type("title_edit", "跑图脚本").tap("yes_txt").type("num_edit", "3").tap("btn_sure").tap("sure");
        Screens.run(500);
        exitTool(p, recordBar());
        openFromBall(p);
        p.tapRow("跑图脚本", "btn_txt");
        touch(recordBar(), 5, 5);
        assertEquals("跑图脚本", p.text("title_edit"));
        assertEquals("3", p.text("num_edit"));
        p.tap("btn_exit").tap("sure");
        assertFalse(LineRecordUtils.getInstance().isInRecord());
    }

    /** Hiding the touch points and the largest marker size are kept by the stand-in and read back on the next visit. */
    @Test
    public void pointDisplaySettingsAreKept() throws Exception {
        Player p = openTool();
        p.tap("setting_img").tap("img_size_3").tap("show_point_img");
        Screens.run(500);
        assertNull(p.view("in_lin"));
        p.tap("top_return");
        // forgotten here, so that what follows comes from the stand-in
        PointSettingUtils.getInstance().setIsShowPoint(true);
        PointSettingUtils.getInstance().setSizePosition(1);
        openFromBall(p);
        assertFalse(PointSettingUtils.getInstance().isIsShowPoint());
        assertEquals(2, PointSettingUtils.getInstance().getSizePosition());
    }

    /** The player's feedback on the tool reaches the stand-in and the page closes. */
    @Test
    public void feedbackIsSent() throws Exception {
        Player p = openTool();
        p.tap("setting_img").tap("edit_img").type("edit_txt", "连点太慢").tap("btn_commit");
        Screens.run(500);
        List<Map<String, String>> sent = BackendServer.records("/v1/MouseClicker/feedback");
        assertEquals("连点太慢", sent.get(sent.size() - 1).get("content"));
        assertNull(p.view("edit_txt"));
    }

    /** Opens 连点器 from the personal center for the logged-in player. */
    private static Player openTool() throws Exception {
        Player p = loggedIn();
        openFromBall(p);
        return p;
    }

    /** The demo screen with USER logged in through it (the login stays in the SDK's state for later tests of this class). */
    private static Player loggedIn() throws Exception {
        Player p = Player.demo();
        if (!Constants.mHasLogion) {
            p.tap("login_float").login(USER[0], USER[1]);
            while (!SmallViewIm.getInstance().getView().isShown()) {
                p.tap("top_return");
            }
        }
        return p;
    }

    /** Creates a tap scheme from the tool's page and drags its first point over a bare part of the game. */
    private static void createScheme(Player p) throws Exception {
        p.tap("create_point");
        drag(LinePointUtils.getInstance().getPointFloatIms().get(0).getView(), () -> new float[]{100, 5});
    }

    /** Saves a tap scheme of one round, one point over a bare part of the game, as the scheme editor's save does. */
    private static void saveScheme(String name) throws Exception {
        PointBean point = new PointBean();
        point.setX(125);
        point.setY(5);
        LinePointBean.PointInBean group = new LinePointBean.PointInBean();
        group.setTouchPoints(new ArrayList<>(Collections.singletonList(point)));
        LinePointBean scheme = new LinePointBean();
        scheme.setType(1);
        scheme.setName(name);
        scheme.setRunCount(1);
        scheme.setGroups(new ArrayList<>(Collections.singletonList(group)));
        LinePointOutBean out = new LinePointOutBean();
        out.setGameId(Constants.mGameId);
        out.setUserId(CommUtils.getUserId());
        out.setType("clicker");
        out.setContent(new Gson().toJson(scheme));
        CommUtils.saveLinePoint(out, null);
        Screens.run(500);
    }

    /** Drags a tool's bar onto the hide target and confirms leaving the tool. */
    private static void exitTool(Player p, View bar) throws Exception {
        drag(bar, () -> {
            int[] at = HideIm.getInstance().getLocation();
            return new float[]{at[0], at[1]};
        });
        p.tap("sure");
    }

    /** Taps the float ball, then 连点器 in the personal center. */
    private static void openFromBall(Player p) throws Exception {
        Player.tapBall();
        p.tapText("连点器");
        Screens.run(1000);
    }

    /** Starts a recording from the tool's page, draws one stroke on the game and stops with the bar's 停止 on the screen. */
    private static void record(Player p) throws Exception {
        p.tap("record_lin");
        touch(recordBar(), 5, 5);
        assertTrue(Screens.waitUntil(5000, () -> LineRecordUtils.getInstance().getStatus() == 1));
        stroke(150, 30, 250, 40);
        int[] bar = new int[2];
        recordBar().getLocationInWindow(bar);
        float x = bar[0] + recordBar().findViewById(id(p, "stop_lin")).getX() + 5, y = bar[1] + 5;
        long t = SystemClock.uptimeMillis();
        ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Screens.run(600);
    }

    /** The recording bar now shown. */
    private static View recordBar() {
        return LineRecordIm.getInstance().getView();
    }

    /** The player's finger on the screen: a stroke from (x1, y1) to (x2, y2) given to the top window. */
    private static void stroke(float x1, float y1, float x2, float y2) throws Exception {
        long t = SystemClock.uptimeMillis();
        ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        Screens.run(200);
        ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
        Screens.run(200);
        ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x2, y2, 0));
        Screens.run(500);
    }

    /** The clicker's control bar now shown (each re-attach builds a new one). */
    private static View bar() {
        return LinePointIm.getInstance().getView();
    }

    /** Counts the touches (downs, others) that reach the game's view (the demo screen's content). */
    private static int[] countTaps(Activity activity) {
        int[] taps = new int[2];
        ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).setOnTouchListener((v, e) -> {
            taps[e.getAction() == MotionEvent.ACTION_DOWN ? 0 : 1]++;
            return true;
        });
        return taps;
    }

    private static int id(Player p, String name) {
        return p.activity.getResources().getIdentifier(name, "id", p.activity.getPackageName());
    }

    /** Drags a float view in a slow press to the place {@code to} gives once the drag has begun. */
    private static void drag(View view, Callable<float[]> to) throws Exception {
        Screens.run(300);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 1, 1, 0));
        Screens.run(300);
        float[] xy = to.call();
        float dx = xy[0] - view.getX() + 1, dy = xy[1] - view.getY() + 1;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, dx, dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, dx, dy, 0));
        Screens.run(300);
    }

    /** A short press (down then up) at (x, y) of the view, as the SDK's float views read taps. */
    private static void touch(View view, float x, float y) throws Exception {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Screens.run(600);
    }
}
