/*
 * Wraps four ad attribution libraries (AppLog with GameReportHelper, TurboAgent, GismSDK and
 * BaiduAction) behind static init and event methods. Each init method checks its ids, configures
 * its library and then sets a public static flag. Most event methods check that flag and do
 * nothing until the matching init has succeeded, so init must be called first. Money arrives as a
 * string and is parsed differently per library: rounded to an int for GameReportHelper, rounded to
 * two decimals as a double for TurboAgent and BaiduAction, and as a float for GismSDK; bad input
 * falls back to 0.
 */
package com.brarolin.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.action.BaiduAction;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.gism.sdk.GismConfig;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;
import com.gism.sdk.callback.onOaidGetCallback;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.kwai.monitor.payload.TurboHelper;

import org.json.JSONObject;

import java.util.Locale;

public class ThirdSdkReport {

    /*
        * 抖音SDK
        * */
    public static boolean mDyHasInit;

    /**
     * When appId is empty nothing happens and mDyHasInit stays false; channel is passed as given.
     */
    public static void dyInit(Context context, String channel, String appId, Activity activity){
        LogUtils.eOther("channel：" + channel + "-" + appId);
        if(!TextUtils.isEmpty(appId)){
            InitConfig config = new InitConfig(appId, channel);
            config.setUriConfig(0);
            config.setImeiEnable(false);
            config.setAutoTrackEnabled(true);
            config.setLogEnable(true);
            config.setEnablePlay(true);
            AppLog.setEncryptAndCompress(true);
            AppLog.init(context, config, activity);
            LogUtils.eOther("AppLog.init");
            // Set only after AppLog.init returns, so a throw there leaves the dy report methods
            // inactive.
            mDyHasInit = true;
        }
    }

    /***
     * 注册上报
     */
    public static void dyRegisterReport(String method){
        if(mDyHasInit){
            LogUtils.eOther("dyRegisterReport");
            // method is passed through as the registration method, and the registration is
            // reported as successful.
            GameReportHelper.onEventRegister(method, true);
        }
    }

    /***
     * 支付上报，金额取整
     */
    public static void dyPayReport(String type, String name, String id, String channel, String currency, String money){
        if(mDyHasInit){
            int lMoney;
            try {
                // Rounds half up to a whole number: "6.5" gives 7 and "6.4" gives 6. Null or empty
                // input gives 0, and unparsable text is caught and also gives 0.
                lMoney = !TextUtils.isEmpty(money)
                        ? Integer.parseInt(String.format("%.0f", Double.parseDouble(money))) : 0;
            }catch (Exception e){
                e.printStackTrace();
                lMoney = 0;
            }
            LogUtils.eOther("dyPayReport");
            // The quantity is fixed at 1 and the purchase is reported as successful.
            GameReportHelper.onEventPurchase(type, name, id, 1, channel, currency, true, lMoney);
        }
    }

    /*
        * 快手SDK
        * */
    public static boolean mKuaiShouInit;
    public static void ksInit(Context context, String channel, String appId, String appName){
        // Both appId and appName are required; channel may be empty.
        if(TextUtils.isEmpty(appId) || TextUtils.isEmpty(appName)){
            return;
        }

        LogUtils.eOther("ksInit--channel==" + channel + "-" + appId + "-" + appName);

        TurboConfig.TurboConfigBuilder builder = TurboConfig.TurboConfigBuilder.create(context)
                .setAppId(appId)
                .setAppName(appName)
                .setAppChannel(channel)
                .setEnableDebug(false);//debug模式日志

        TurboAgent.init(builder.build());
        // Set after TurboAgent.init, so the ks event methods stay no-ops if init throws.
        mKuaiShouInit = true;
    }
    /***
     * 启动事件上报
     */
    public static void ksActive(){
        if(mKuaiShouInit){
            LogUtils.eOther("ksActive");
            TurboAgent.onAppActive();
        }
    }
    /***
     * 注册成功事件上报
     */
    public static void ksRegister(){
        if(mKuaiShouInit){
            LogUtils.eOther("ksRegister");
            TurboAgent.onRegister();
        }
    }
    /***
     * 成功下单事件上报
     * 未真正支付之前的下单事件
     */
    public static void ksXiaDan(String money){
        if(mKuaiShouInit){
            double lMoney = 0;
            try {
                if (!TextUtils.isEmpty(money)){
                    // "9.999" becomes 10.0 and "6.789" becomes 6.79. Locale.US keeps a dot as the
                    // decimal separator, so the formatted string parses back with
                    // Double.parseDouble. Empty or bad input leaves 0.
                    lMoney = Double.parseDouble(String.format(Locale.US, "%.2f", Double.parseDouble(money)));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // Reported even when the amount fell back to 0.
            TurboAgent.onOrderSubmit(lMoney);
            LogUtils.eOther("ksXiaDan--money=" + lMoney);
        }

    }

    /***
     *  支付金额
     * @param money
     */
    public static void ksPay(String money){
        if(mKuaiShouInit){
            double lMoney = 0;
            try {
                if (!TextUtils.isEmpty(money)){
                    lMoney = Double.parseDouble(String.format(Locale.US, "%.2f", Double.parseDouble(money)));
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            // One payment produces two TurboAgent events, order paid and pay, with the same
            // amount.
            TurboAgent.onOrderPayed(lMoney);
            TurboAgent.onPay(lMoney);
            LogUtils.eOther("onPay--money=" + lMoney);
        }

    }


    /***
     * APP 回到前台事件上报
     */
    public static void ksOnResume(Activity activity){
        TurboAgent.onPageResume(activity);
        LogUtils.eOther("ksOnResume");
    }

    /**
     * Reads the channel through TurboHelper using the SDK application context, logs it and returns
     * it unchanged.
     */
    public static String ksChannel() {
        String channel = TurboHelper.getChannel(SdkManager.getApplicationContext());
        LogUtils.eOther("ksChannel->" + channel);
        return channel;
    }

    /***
     * APP 暂停事件上报
     */
    public static void ksOnPause(Activity activity){
        TurboAgent.onPagePause(activity);
        LogUtils.eOther("ksOnPause");
    }


    /****************************************阿里巴巴**************************************************/
    public static boolean mAliInit;
    /**
     * 初始化
     *
     * @param application
     * @param channel 渠道名
     * @param appID   游戏名对应的appID
     * @param appName 游戏名称
     */
    public static void aliInit(Application application, String channel, String appID, String appName) {
        // Both appID and appName are required; otherwise GismSDK is left uninitialized and
        // mAliInit stays false.
        if (!TextUtils.isEmpty(appID) && !TextUtils.isEmpty(appName)) {
            GismSDK.init(GismConfig.newBuilder(application)
                    .appID(appID)
                    .appName(appName)
                    .appChannel(channel)
                    .build());
            mAliInit = true;

            // The oaid delivered here is only logged, not stored.
            GismSDK.getOaid(new onOaidGetCallback() {
                @Override
                public void onOaidGet(String oaid) {
                    LogUtils.eOther("ali oaid->" + oaid);
                }
            });
            LogUtils.eOther("aliInit");
        }
    }
    /***************************************游戏启动接口*************************************************/
    public static void aliOnLaunchApp() {
        if (mAliInit) {
            GismSDK.onLaunchApp();
            LogUtils.eOther("aliOnLaunchApp");
        }
    }

    /***************************************注册接口*************************************************/
    /***
     * 注册成功
     * registerType 注册方式
     */
    public static void aliRegister(String registerType) {
        if (mAliInit) {
            // registerType is passed through, and success is fixed to true.
            GismSDK.onEvent(GismEventBuilder.onRegisterEvent()
                    .isRegisterSuccess(true)
                    .registerType(registerType)
                    .build());

            LogUtils.eOther("aliRegister");
        }
    }
    /***************************************支付接口*************************************************/
    /**
     * @param payAmount 付费金额
     */
    public static void aliPayEvent(String payAmount) {
        if (mAliInit) {

            float lPayAmount = 0;
            try {
                if (!TextUtils.isEmpty(payAmount)){
                    // Same two-decimal rounding as ksPay but in float, so "6.789" becomes about
                    // 6.79f; empty or bad input stays 0.
                    lPayAmount = Float.parseFloat(String.format(Locale.US, "%.2f", Float.parseFloat(payAmount)));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            GismSDK.onEvent(GismEventBuilder.onPayEvent()
                    .isPaySuccess(true)
                    .payAmount(lPayAmount)
                    .build());
            LogUtils.eOther("aliPayEvent");
        }
    }
    /*****************************************游戏activity回调函数******************************************/
    public static void onExitApp() {
        if (mAliInit) {
            GismSDK.onExitApp();
            LogUtils.eOther("onExitApp");
        }
    }

    /*****************************************baidu****************************************************/
    public static boolean mBaiDuInit;

    /***
     * @param appId
     * @param appKey
     */
    public static void baiduInit(Context context, String appId, String appKey) {
        // appId must be numeric for Long.parseLong; a non-numeric value throws out of this method
        // before mBaiDuInit is set.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)) {
            BaiduAction.setPrintLog(true);//false release  true debug
            BaiduAction.init(context, Long.parseLong(appId), appKey);
            BaiduAction.setActivateInterval(context, 7);
            BaiduAction.enableClip(false); // 关闭百青藤SDK剪切板相关功能
            mBaiDuInit = true;
            LogUtils.eOther("baiduInit");
        }

    }

    /***
     * user permission 申请权限
     */
    public static void baiDuPermission(){

        if(mBaiDuInit){
            // Reports READ_PHONE_STATE to BaiduAction with the fixed grant value 0, which equals
            // PackageManager.PERMISSION_GRANTED.
            BaiduAction.onRequestPermissionsResult(1024,
                    new String[] {android.Manifest.permission.READ_PHONE_STATE }, new int[] { 0 });
            LogUtils.eOther("baiDuPermission");
        }
    }

    /***
     * user permission 权限处理
     */
    public static void setBaiduPrivacyStatus(int status){

        if(mBaiDuInit) {
            // status is passed through unchanged and is ignored before baiduInit.
            BaiduAction.setPrivacyStatus(status);
        }
    }
    /***
     * 注册上报
     */
    public static void baiduRegister(){

        if(mBaiDuInit){
            try {
                // A throw from logAction is caught, so the caller's registration flow continues.
                BaiduAction.logAction("REGISTER");
            }catch (Exception e){
                e.printStackTrace();
            }
            LogUtils.eOther("baiduRegister");
        }

    }

    /***
     * 支付上报
     * @param money 金额
     */
    public static void baiduPay(String money) {

        if(mBaiDuInit){
            double lMoney = 0;
            try {
                if(!TextUtils.isEmpty(money)){
                    // Same two-decimal rounding as ksPay, so "9.999" sends 10.0.
                    lMoney = Double.parseDouble(String.format(Locale.US, "%.2f", Double.parseDouble(money)));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                // The amount goes under the key purchase_money; JSON or library errors are caught
                // and printed.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("purchase_money", lMoney);
                BaiduAction.logAction("PURCHASE", jsonObject);
            }catch (Exception e){
                e.printStackTrace();
            }
            LogUtils.eOther("baiduPay");
        }
    }



}
