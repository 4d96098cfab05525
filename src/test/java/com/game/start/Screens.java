package com.game.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarolin.sdk.backend.BackendServer;
import com.brarolin.sdk.utils.AesCbcUtils;

import org.json.JSONObject;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The host's part: runs the main looper, finds the next started activity, reads and draws a screen, plays the system
 * (toasts, permission screen, installed apps, a phone's readings, the APK's channel files) and posts to the stand-in.
 */
public final class Screens {
    private Screens() {
    }

    /** Runs the main looper, its clock moving with real time (however busy the machine), for {@code millis}. */
    public static void run(long millis) throws InterruptedException {
        long start = System.currentTimeMillis();
        long last = start;
        do {
            Thread.sleep(10);
            long now = System.currentTimeMillis();
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
        } while (last - start < millis);
    }

    /** Runs the main looper until {@code condition} holds; false when {@code millis} pass first. */
    public static boolean waitUntil(long millis, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            run(10);
        }
        return true;
    }

    /** Waits up to 5 s for this toast to be the latest. */
    public static boolean toast(String text) throws Exception {
        return waitUntil(5000, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Runs the main looper for up to {@code millis} until {@code from} (or the app) starts an activity. */
    public static Intent waitForNextActivity(Activity from, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            run(10);
            Intent next = Shadows.shadowOf(from).getNextStartedActivity();
            if (next == null) {
                next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    /** The texts of the visible TextViews (buttons and fields included) in the view tree. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            } else if (((TextView) view).getHint() != null) {
                out.add("[" + ((TextView) view).getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Prints the texts of a window's view tree and draws it to target/screens/{name}.png. */
    public static void show(View root, String name) throws Exception {
        File png = draw(root, new File("target/screens/" + name + ".png"));
        System.out.println("== " + name + " -> " + png);
        for (String text : texts(root)) {
            System.out.println("   " + text);
        }
    }

    /** Draws a window's view tree into a PNG file. */
    public static File draw(View root, File file) throws Exception {
        run(20);
        int width = root.getWidth() > 0 ? root.getWidth() : 1280;
        int height = root.getHeight() > 0 ? root.getHeight() : 720;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Plays the system's permission screen: grants or refuses what the activity asked for. */
    public static void answerPermissions(Activity activity, boolean grant) throws Exception {
        Intent request = waitForNextActivity(activity, 3000);
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            results[i] = grant ? 0 : -1;
        }
        if (grant) {
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        }
        Shadows.shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        run(300);
    }

    /** Makes the host look like a phone to EmulatorCheckUtil: a baseband, a build flavor and a board platform. */
    public static void phone() {
        ShadowSystemProperties.override("gsm.version.baseband", "21C20B686S000C000");
        ShadowSystemProperties.override("ro.build.flavor", "phone-user");
        ShadowSystemProperties.override("ro.board.platform", "msm8998");
    }

    /** Installs an app of this package. */
    public static void install(String packageName) {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
    }

    /** Gives the app an APK whose META-INF holds these (empty) files, as the packager writes a channel build. */
    public static void channelApk(Context app, String... names) throws Exception {
        File apk = File.createTempFile("game", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            for (String name : names) {
                zip.putNextEntry(new ZipEntry(name));
                zip.closeEntry();
            }
        }
        app.getApplicationInfo().sourceDir = apk.getPath();
    }

    /** A touch event of this action at (x, y) of the view. */
    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Posts to the backend stand-in as the app does (AES body) and returns the decrypted answer. */
    public static String post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(BackendServer.start() + path).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("encode", "1");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(AesCbcUtils.getInstance().encrypt(json).getBytes("UTF-8"));
        }
        String body = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        return AesCbcUtils.getInstance().decrypt(new JSONObject("{\"s\":" + body + "}").getString("s"));
    }
}
