/*
 * Connects the game's base activity to the JuHeSdk singleton. onCreate sets the loading paths and
 * starts the SDK; when the init callback fires, the code records state in resultState on the UI
 * thread and calls invokeEgret. An SDK login starts only once both isInit and isClickLogin are
 * true, so whichever comes second, init success or login(), is the one that triggers doLogin.
 * Login, logout and exit results are written into resultState and passed on through invokeEgret.
 * recharge and update parse a JSON string into GameSdkVo and copy its fields onto SDK request
 * objects, and lifecycle, permission and activity-result events are forwarded to the SDK.
 */
package com.game.juhe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.game.base.GameSdkBaseActivity;
import com.game.base.GameSdkBaseLoadingActivity;
import com.game.base.GameSdkVo;
import com.google.gson.Gson;
import com.gartavia.callback.OnAppExitCallBack;
import com.gartavia.callback.OnInitCallBack;
import com.gartavia.callback.OnLoginCallBack;
import com.gartavia.callback.OnLogoutCallBack;
import com.gartavia.callback.OnPayCallBack;
import com.gartavia.juhesdk.JuHeSdk;
import com.gartavia.utils.JuHeConstants;
import com.gartavia.utils.JuHeGameData;
import com.gartavia.utils.JuHePayInfo;
import com.gartavia.utils.JuHeUserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class MainActivity extends GameSdkBaseActivity {

    private final String TAG = "MainActivity";

    private Activity activity ;
    /**
     * Left empty; the SDK is started in onCreate instead.
     */
    @Override
    protected void initSdk() {

    }



    /**
     * Set to true only inside the init success callback, and never reset in this class.
     */
    protected boolean isInit=false;
    /**
     * Set to true by login() and never reset, so once both flags are true every later doLogin call
     * starts a new SDK login.
     */
    protected boolean isClickLogin=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These are static fields on the loading activity, and indexPath is built from netPath, so
        // netPath has to be assigned first.
        GameSdkBaseLoadingActivity.netPath = "https://game-res.example/p1branch1/normal/";
        GameSdkBaseLoadingActivity.indexPath = GameSdkBaseLoadingActivity.netPath + "index.html";

        activity=this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        // The SDK's onCreate hook is called before doJuHeInit, so the SDK already has the activity
        // when it initialises.
        JuHeSdk.getInstance().onCreate(this);

        JuHeSdk.getInstance().doJuHeInit(this, new OnInitCallBack() {
            @Override
            public void onInitSuccess(final JSONObject data) {
                Log.d("kxd", "Demo init result = " + data.toString());
                // The Toast and the resultState updates are posted to the UI thread, because the
                // callback gives no guarantee which thread it runs on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("kxd", "11111");
                        Toast.makeText(MainActivity.this,"初始化成功",Toast.LENGTH_SHORT).show();
                        initialize();
                        // Init is reported as loginstate 6, with the package name as sessid,
                        // before any login is attempted.
                        resultState.loginstate=6;
                        resultState.sessid=getPackageName();
                        invokeEgret();

                        // The flag is set before doLogin. If login() was already requested, the
                        // SDK login starts now; if not, doLogin does nothing and login() triggers
                        // it later.
                        isInit=true;
                        doLogin();
                    }
                });
            }

            @Override
            public void onInitFailed(final String errorCode, final String errorMsg, final String errorExt) {
                // A failed init is only logged. isInit stays false, so doLogin never reaches the
                // SDK.
                Log.d("kxd", "Demo init failed, errorCode= " + errorCode + ", errorMsg = " + errorMsg + ", errorExt = " + errorExt);

            }
        });
    }
    // 重启app
    @Override
    public void restartApplication() {
        // A background thread starts a new MainActivity with CLEAR_TOP and then kills the current
        // process, while this activity finishes on the calling thread.
        new Thread(){
            public void run() {

                Intent intent = new Intent(MainActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                android.os.Process.killProcess(android.os.Process.myPid());
            };
        }.start();

        this.finish();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of the back key is handled here; all other keys go to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            JuHeSdk.getInstance().doJuHeAppExit(new OnAppExitCallBack() {

                // Per the existing note, this is called when the channel has no exit screen of its
                // own. It shows a cancelable dialog where the positive button keeps playing and
                // the negative button ends the process.
                @Override
                public void GameExit() {
                    /**
                     * 没有渠道SDK退出界面的处理方式
                     */
                    Log.d("kxd","GameExit");
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle("退出游戏");
                    builder.setMessage("确认现在退出游戏吗？");
                    builder.setPositiveButton("再玩一会",new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {

                        }
                    });
                    builder.setNegativeButton("确认退出",new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            MainActivity.this.finish();
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(0);
                        }
                    });
                    builder.setCancelable(true);
                    builder.show();
                }

                @Override
                public void ChannelSDKExit() {
                    /**
                     * 如果渠道有退出接口调用此方法
                     */
                }
            });

            // Returns false once exit handling has been handed to the SDK.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void init() {
        super.init();

    }

    @Override
    public void phoneBind() {
        super.phoneBind();
    }

    @Override
    public void checkPhoneHaveBind() {
        super.checkPhoneHaveBind();
    }

    @Override
    public void login() {
        super.login();
        // Sets the flag before calling doLogin. If init has not finished yet, the init success
        // callback calls doLogin later.
        isClickLogin=true;
        doLogin();
    }

    private void doLogin() {
        // Both flags are required, which keeps the login from running before the SDK init has
        // succeeded.
        if(isInit && isClickLogin) {
            JuHeSdk.getInstance().doJuHeLogin(new OnLoginCallBack() {
                @Override
                public void onLoginSuccess(JuHeUserInfo userInfo) {
                    // 登录成功返回登录状态码
                    resultState.loginstate = 1;
                    // The token and userid come from the SDK user info, and game_id and sdk are
                    // fixed strings. The float window is shown before the result is sent.
                    resultState.token = userInfo.getJuhe_token();
                    resultState.userid = userInfo.getJuhe_userid();
                    resultState.game_id = "2838";
                    resultState.sdk = "mzyxkuaiyou";

                    // 开启浮窗
                    JuHeSdk.getInstance().doJuHeShowFloat();
                    invokeEgret();
                }

                @Override
                public void onLoginFailed(final String errorCode, final String errorMsg, final String errorExt) {

                    Log.d("kxd", "onLoginFailed, errorCode = " + errorCode + ", errorMsg = " + errorMsg);
                    // A failed login is reported as loginstate 2; a logout reported through this
                    // callback uses 3, the same value logout() uses.
                    resultState.loginstate = 2;
                    invokeEgret();

                }

                @Override
                public void onLogoutSuccess(final String msg) {
                    resultState.loginstate = 3;
                    invokeEgret();

                }
            });
        }
    }

    @Override
    public void logout() {
        super.logout();
        // If logout fails, resultState is left unchanged and nothing is sent.
        JuHeSdk.getInstance().doJuHeLogout(new OnLogoutCallBack() {
            @Override
            public void onLogoutSuccess(String msg) {
                resultState.loginstate = 3;
                invokeEgret();
            }

            @Override
            public void onLogoutFailed(String msg) {

            }
        });
    }

    @Override
    public void exit() {
        super.exit();
        // exit also logs the user out; on success it hides the float window before reporting
        // loginstate 3.
        JuHeSdk.getInstance().doJuHeLogout(new OnLogoutCallBack() {
            @Override
            public void onLogoutSuccess(String msg) {
                JuHeSdk.getInstance().doJuHeHideFloat();
                resultState.loginstate = 3;
                invokeEgret();
            }

            @Override
            public void onLogoutFailed(String msg) {

            }
        });
    }

    @Override
    public void recharge(String sdkVo) {
        super.recharge(sdkVo);
        Gson gson = new Gson();
        // Gson maps the JSON string passed in onto GameSdkVo; the fields read below come from it.
        GameSdkVo vo = gson.fromJson(sdkVo, GameSdkVo.class);

        // 订单号：服区ID + 账号 + 商品ID + 当前时间戳 + 随机数
        String orderId = vo.serverId + "_" + vo.account + "_" + vo.productId + "_" + System.currentTimeMillis() + Math.random();

        JuHePayInfo info = new JuHePayInfo();

        info.setProductName(vo.itemName);//设置商品名称
        info.setProductId(vo.price+"");//设置商品id
        info.setCpOrderId(orderId);//设置订单号
        info.setProductDesc(vo.itemName);//设置商品描述
        info.setProductPrice(vo.price +"");//设置商品价格
        info.setProductNumber("1");//设置购买数量
        // The same orderId is passed back as the pass-through extra.
        info.setExtra(orderId);//透传参数
        info.setRoleId(vo.account);//设置玩家id
        info.setRoleName(vo.playerName);//设置玩家角色名称
        info.setRoleLevel(vo.level + "");//设置玩家等级
        info.setServerId(vo.serverId);//设置服区id
        info.setServerName(vo.serverName);//设置区服名称

        // Neither pay result changes resultState: success does nothing and failure is only logged.
        JuHeSdk.getInstance().doJuHePay(info, new OnPayCallBack() {
            @Override
            public void onPaySuccess(String msg) {

            }

            @Override
            public void onPayFailed(final String errorCode, final String errorMsg, final String errorExt) {
                Log.d("kxd", "failed, errorcode = " + errorCode + ", errorMsg = " + errorMsg);

            }
        });
    }

    @Override
    public void update(String sdkVo) {
        super.update(sdkVo);

        // This millisecond time is divided by 1000 below to give whole seconds, e.g. 1234567 ms
        // becomes "1234".
        long time = System.currentTimeMillis();
        Date date = new Date(time);

        SimpleDateFormat format= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.format(date);


        Gson gson = new Gson();
        GameSdkVo vo = gson.fromJson(sdkVo, GameSdkVo.class);
        // living selects the event type: 2 is role creation, 3 is level-up and 1 is role login,
        // and any other value submits nothing. All three branches build the same data and differ
        // only in the constant passed.
        if (vo.living == 2) {
            JuHeGameData data = new JuHeGameData();
            // The role create time is set to the time of this call in seconds, not read from vo.
            data.setRoleCreateTime(time / 1000 + "");
            data.setRoleId(vo.account);
            data.setRoleLevel(vo.level+"");
            data.setRoleName(vo.playerName);
            data.setServerId(vo.serverId);
            data.setServerName(vo.serverName);


            JuHeSdk.getInstance().doJuHeSubmitGameData(data, JuHeConstants.JUHE_DATA_CREATE_ROLE);


        } else if (vo.living ==3) {
            JuHeGameData data = new JuHeGameData();
            data.setRoleCreateTime(time / 1000 + "");
            data.setRoleId(vo.account);
            data.setRoleLevel(vo.level+"");
            data.setRoleName(vo.playerName);
            data.setServerId(vo.serverId);
            data.setServerName(vo.serverName);

            JuHeSdk.getInstance().doJuHeSubmitGameData(data, JuHeConstants.JUHE_DATA_ROLE_LEVELUP);


        } else if (vo.living  == 1) {
            JuHeGameData data = new JuHeGameData();
            data.setRoleCreateTime(time / 1000 + "");
            data.setRoleId(vo.account);
            data.setRoleLevel(vo.level+"");
            data.setRoleName(vo.playerName);
            data.setServerId(vo.serverId);
            data.setServerName(vo.serverName);

            JuHeSdk.getInstance().doJuHeSubmitGameData(data, JuHeConstants.JUHE_DATA_ROLE_LOGIN);
        }
    }


    /****************************** 玖合SDK所有接口（ 以下都是 ） ***************************/

    // Activity方法回调
    @Override
    public void onBackPressed() {
        // The back press is forwarded only to the SDK; super is not called, so the default finish
        // does not happen here.
        JuHeSdk.getInstance().onBackPressed(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // nativeAndroid from the base class is resumed here and paused in onPause, alongside the
        // SDK's own hooks.
        nativeAndroid.resume();
        JuHeSdk.getInstance().onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        JuHeSdk.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        JuHeSdk.getInstance().onRestart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        nativeAndroid.pause();
        JuHeSdk.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        JuHeSdk.getInstance().onStop(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        JuHeSdk.getInstance().onDestroy(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results and permission results are forwarded after super, so the SDK's own
        // flows receive them.
        JuHeSdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        JuHeSdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        JuHeSdk.getInstance().onNewIntent(intent);
    }



}
