/*
 * Declares what JuHeSdk forwards to a channel. That covers the activity lifecycle, results and
 * intents, plus init, login, logout, account switch, exit, payment, role data, the floating window
 * and the real-name check. Each channel call reports back through the callback passed in. JuHeSdk
 * builds its init result from getChannelSdkVersion.
 */
package com.gartavia.container;

import android.app.Activity;
import android.content.Intent;

import com.gartavia.callback.OnAppExitCallBack;
import com.gartavia.callback.OnChannelLoginCallback;
import com.gartavia.callback.OnInitCallBack;
import com.gartavia.callback.OnLogoutCallBack;
import com.gartavia.callback.OnPayCallBack;
import com.gartavia.callback.OnShiMingCallBack;
import com.gartavia.utils.JuHeGameData;
import com.gartavia.utils.JuHePayInfo;

/**
 * One channel SDK as JuHeSdk drives it.
 */
public interface IContainer {
    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onBackPressed(Activity activity);

    void doChannelInit(Activity activity, OnInitCallBack onInitCallBack);

    /**
     * The callback also receives logouts started from the channel side after login.
     */
    void doChannelLogin(OnChannelLoginCallback lcb);

    void doChannelLogout(OnLogoutCallBack logoutCallBack);

    void doChannelSwitchAccount(OnLogoutCallBack logoutCallBack);

    void doChannelAppExit(OnAppExitCallBack exitCallBack);

    /**
     * JuHeSdk sets info's JuHe order id from the game's order id before this call.
     */
    void doChannelPay(JuHePayInfo info, OnPayCallBack payCallBack);

    /**
     * JuHeSdk passes the same actionType it used as its own event name.
     */
    void doChannelSubmitGameData(JuHeGameData data, String actionType);

    void doChannelShowGameCenter();

    /**
     * JuHeSdk calls this overload with its stored activity; the no-argument one is not called
     * there.
     */
    void doChannelShowFloat(Activity activity);

    void doChannelHideFloat();

    void doChannelShowFloat();

    /**
     * JuHeSdk places this string in the init result under "channel_sdk_version".
     */
    String getChannelSdkVersion();

    void doChannelShiMing(int type, OnShiMingCallBack onShiMingCallBack);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
