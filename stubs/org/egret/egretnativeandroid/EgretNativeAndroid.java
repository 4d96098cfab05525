/*
 * Stand-in for the Egret Native Android runtime (the game engine behind GameSdkBaseActivity.nativeAndroid).
 * The real engine renders the HTML5 game and runs its JavaScript; that is not rebuilt here. This stand-in gives the
 * activity a root view that names the loaded game, keeps the game-to-native calls the activity registers (so a caller
 * can play the game's part through callNative), and records every message sent to the game.
 */
package org.egret.egretnativeandroid;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EgretNativeAndroid {

    /** A native function the game can call by name. */
    public interface ExternalInterface {
        void callback(String message);
    }

    public static class Config {
        public String preloadPath;
    }

    public final Config config = new Config();
    private final Context context;
    private final Map<String, ExternalInterface> interfaces = new HashMap<>();
    private final List<String[]> sent = new ArrayList<>();
    private FrameLayout rootLayout;
    private String url;
    private boolean paused;

    public EgretNativeAndroid(Context context) {
        this.context = context;
    }

    public boolean initialize(String url) {
        this.url = url;
        rootLayout = new FrameLayout(context);
        rootLayout.setBackgroundColor(Color.BLACK);
        TextView label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        label.setText("Game: " + url);
        rootLayout.addView(label, new FrameLayout.LayoutParams(-1, -1));
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return rootLayout;
    }

    public void setExternalInterface(String name, ExternalInterface callback) {
        interfaces.put(name, callback);
    }

    /** Sends a message from native code to the game's function {@code name}. */
    public void callExternalInterface(String name, String value) {
        sent.add(new String[]{name, value});
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    // ---- the game's side, for the host or a test ----

    /** The game calls the native function {@code name}; returns false when none is registered. */
    public boolean callNative(String name, String message) {
        ExternalInterface callback = interfaces.get(name);
        if (callback == null) {
            return false;
        }
        callback.callback(message);
        return true;
    }

    public String getUrl() {
        return url;
    }

    public boolean isPaused() {
        return paused;
    }

    /** Every message sent to the game so far, each as {function name, value}. */
    public List<String[]> getSentMessages() {
        return sent;
    }
}
