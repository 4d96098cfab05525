/*
 * Forwards the game's SDK calls and the host activity's lifecycle to one fixed channel container.
 * For init and login it wraps the game's callback so it can report to NortaLorImp and reshape the
 * result before the game sees it. For pay it fills in the order id, and for submitted role data it
 * reports the fields before forwarding. Every other method passes its arguments straight through.
 */
package com.gartavia.juhesdk;

import android.app.Activity;
import android.content.Intent;

import com.gartavia.callback.OnAppExitCallBack;
import com.gartavia.callback.OnChannelLoginCallback;
import com.gartavia.callback.OnInitCallBack;
import com.gartavia.callback.OnLoginCallBack;
import com.gartavia.callback.OnLogoutCallBack;
import com.gartavia.callback.OnPayCallBack;
import com.gartavia.container.IContainer;
import com.gartavia.container.JuHeSdkContainer_07072;
import com.gartavia.utils.ChannelUserInfo;
import com.gartavia.utils.JuHeGameData;
import com.gartavia.utils.JuHePayInfo;
import com.gartavia.utils.JuHeUserInfo;
import com.nortalor.NortaLorImp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The aggregator the game drives: every call is handed on to the channel container, and the
 * channel's answers come back in the aggregator's own types. Init, login and submitted role data
 * are also reported through NortaLorImp.
 */
public class JuHeSdk {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static JuHeSdk instance;

    /**
     * The channel is fixed here; changing channels means changing this line.
     */
    private final IContainer container = new JuHeSdkContainer_07072();
    /**
     * The activity passed most recently to onCreate or doJuHeInit; doJuHeShowFloat uses it.
     */
    private Activity activity;

    public static JuHeSdk getInstance() {
        if (instance == null) {
            instance = new JuHeSdk();
        }
        return instance;
    }

    public void onCreate(Activity activity) {
        this.activity = activity;
        container.onCreate(activity);
    }

    public void doJuHeInit(Activity activity, final OnInitCallBack onInitCallBack) {
        this.activity = activity;
        // NortaLorImp is set up before the channel starts, so the init event below has somewhere
        // to go.
        NortaLorImp.instance().initImp(activity, "0");
        container.doChannelInit(activity, new OnInitCallBack() {
            @Override
            public void onInitSuccess(JSONObject data) {
                // The game gets the aggregator's own init data, not the channel's.
                Map<String, String> map = new HashMap<>();
                // The result holds one key, the channel's SDK version, and that same JSON object
                // is both reported as the "init" event and given to the game.
                map.put("channel_sdk_version", container.getChannelSdkVersion());
                JSONObject result = new JSONObject(map);
                NortaLorImp.instance().eventImp("init", result);
                onInitCallBack.onInitSuccess(result);
            }

            @Override
            public void onInitFailed(String errorCode, String errorMsg, String errorExt) {
                // Failures reach the game unchanged and produce no NortaLorImp event.
                onInitCallBack.onInitFailed(errorCode, errorMsg, errorExt);
            }
        });
    }

    public void doJuHeLogin(final OnLoginCallBack onLoginCallBack) {
        container.doChannelLogin(new OnChannelLoginCallback() {
            @Override
            public void onLoginSuccess(ChannelUserInfo channelUserInfo) {
                // Builds the game-facing user from the channel's user id and token. The account id
                // reported next is whatever JuHeUserInfo returns as its JuHe user id.
                JuHeUserInfo userInfo = new JuHeUserInfo(channelUserInfo.getChannel_userid(), channelUserInfo.getChannel_token());
                NortaLorImp.instance().setAccountIdImp(userInfo.getJuhe_userid());
                NortaLorImp.instance().setChannelUserIdImp(channelUserInfo.getChannel_userid());
                // The ids are set before the event is sent, and the "login" event is sent before
                // the game hears of the login.
                NortaLorImp.instance().eventImp("login", new JSONObject());
                onLoginCallBack.onLoginSuccess(userInfo);
            }

            @Override
            public void onLogoutSuccess(String msg) {
                // A logout the channel reports after login goes straight to the game's login
                // callback.
                onLoginCallBack.onLogoutSuccess(msg);
            }
        });
    }

    /**
     * Logout, exit and the lifecycle calls below are plain pass-throughs with no reporting.
     */
    public void doJuHeLogout(OnLogoutCallBack onLogoutCallBack) {
        container.doChannelLogout(onLogoutCallBack);
    }

    public void doJuHeAppExit(OnAppExitCallBack onAppExitCallBack) {
        container.doChannelAppExit(onAppExitCallBack);
    }

    public void doJuHePay(JuHePayInfo info, OnPayCallBack onPayCallBack) {
        // The game's order id is the order id the channel pays.
        info.setJuHeOrderId(info.getCpOrderId());
        container.doChannelPay(info, onPayCallBack);
    }

    public void doJuHeSubmitGameData(JuHeGameData data, String actionType) {
        // Reports role name, level, create time, server id and server name; the role id is set
        // separately through setRoleIdImp.
        Map<String, String> map = new HashMap<>();
        map.put("role_name", data.getRoleName());
        map.put("role_level", data.getRoleLevel());
        map.put("role_create_time", data.getRoleCreateTime());
        map.put("server_id", data.getServerId());
        map.put("server_name", data.getServerName());
        NortaLorImp.instance().setRoleIdImp(data.getRoleId());
        // actionType becomes the event name, so the JuHeConstants values give "create_role",
        // "role_levelup" and "role_login" events. Reporting happens before the channel gets the
        // data.
        NortaLorImp.instance().eventImp(actionType, new JSONObject(map));
        container.doChannelSubmitGameData(data, actionType);
    }

    public void doJuHeShowFloat() {
        // Uses the stored activity, so onCreate or doJuHeInit must have run first.
        container.doChannelShowFloat(activity);
    }

    public void doJuHeHideFloat() {
        container.doChannelHideFloat();
    }

    /**
     * Each of these lifecycle and result methods must be called from the matching method of the
     * host activity, because the container receives nothing else.
     */
    public void onBackPressed(Activity activity) {
        container.onBackPressed(activity);
    }

    public void onResume(Activity activity) {
        container.onResume(activity);
    }

    public void onStart(Activity activity) {
        container.onStart(activity);
    }

    public void onRestart(Activity activity) {
        container.onRestart(activity);
    }

    public void onPause(Activity activity) {
        container.onPause(activity);
    }

    public void onStop(Activity activity) {
        container.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        container.onDestroy(activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        container.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        container.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onNewIntent(Intent intent) {
        container.onNewIntent(intent);
    }
}
