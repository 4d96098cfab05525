package com.game.base;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;

import org.egret.egretnativeandroid.EgretNativeAndroid;

/**
 * The game's activity: runs the game in the engine and joins the game's calls to the SDK methods. Subclasses do the
 * SDK work in the IGameSdkBase methods and report back through resultState + invokeEgret().
 */
public class GameSdkBaseActivity extends Activity implements IGameSdkBase {

    /** The game function that receives resultState. */
    public static final String SDK_RESULT = "sdkResult";

    protected EgretNativeAndroid nativeAndroid;
    protected SdkLoginResultVo resultState = new SdkLoginResultVo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nativeAndroid = new EgretNativeAndroid(this);
        nativeAndroid.config.preloadPath = GameSdkBaseLoadingActivity.preloadPath;
        initSdk();
    }

    protected void initSdk() {
    }

    /** Starts the game from GameSdkBaseLoadingActivity.indexPath and registers the calls the game can make. */
    public void initialize() {
        if (!nativeAndroid.initialize(GameSdkBaseLoadingActivity.indexPath)) {
            Log.e("GameSdkBaseActivity", "engine failed to start: " + GameSdkBaseLoadingActivity.indexPath);
            return;
        }
        setContentView(nativeAndroid.getRootFrameLayout());
        nativeAndroid.setExternalInterface("init", message -> init());
        nativeAndroid.setExternalInterface("login", message -> login());
        nativeAndroid.setExternalInterface("logout", message -> logout());
        nativeAndroid.setExternalInterface("exit", message -> exit());
        nativeAndroid.setExternalInterface("update", this::update);
        nativeAndroid.setExternalInterface("recharge", this::recharge);
        nativeAndroid.setExternalInterface("phoneBind", message -> phoneBind());
        nativeAndroid.setExternalInterface("checkPhoneHaveBind", message -> checkPhoneHaveBind());
        nativeAndroid.setExternalInterface("restartApplication", message -> restartApplication());
    }

    /** Sends resultState to the game as JSON. */
    public void invokeEgret() {
        nativeAndroid.callExternalInterface(SDK_RESULT, new Gson().toJson(resultState));
    }

    public void restartApplication() {
    }

    @Override
    public void init() {
    }

    @Override
    public void login() {
    }

    @Override
    public void update(String info) {
    }

    @Override
    public void recharge(String info) {
    }

    @Override
    public void logout() {
    }

    @Override
    public void exit() {
    }

    public void phoneBind() {
    }

    public void checkPhoneHaveBind() {
    }
}
