/*
 * Drives a game SDK for the host app: init sets up application-wide state, including channel
 * detection, attribution SDK setup, download settings and activity lifecycle tracking, and the
 * singleton then runs the login, game-role, payment and logout flows. The lifecycle callbacks
 * count created and started activities so the float views stay on the visible activity and move
 * only on a real activity switch or a configuration change. Login goes through a version-gated
 * dialog, an update check and then the login float. After a login, a handler loop sends a time
 * report every five minutes, and its reply can force a logout. Permission requests and device-id
 * lookup (OAID, IMEI or a stored UUID) run after the dialog is accepted, and most shared state
 * lives in static fields here and in Constants.
 */
package com.brarolin.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.HideSettingBean;
import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.KsFenbaoBean;
import com.brarolin.sdk.bean.LoginReturnBean;
import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.bean.ShangBaoTimeBean;
import com.brarolin.sdk.bean.TgBean;
import com.brarolin.sdk.bean.TipsBean;
import com.brarolin.sdk.bean.UpdateInfoBean;
import com.brarolin.sdk.bean.XiaoHaoBean;
import com.brarolin.sdk.dialog.NormalDialog;
import com.brarolin.sdk.dialog.XieYiDetailDialog;
import com.brarolin.sdk.dialog.XieYiDialog;
import com.brarolin.sdk.interfaces.LoginCallBack;
import com.brarolin.sdk.interfaces.PayCallLister;
import com.brarolin.sdk.interfaces.PermissionLister;
import com.brarolin.sdk.interfaces.RoleSetLister;
import com.brarolin.sdk.interfaces.XieYiCallBack;
import com.brarolin.sdk.utils.emulator.EmulatorCheckUtil;
import com.brarolin.sdk.utils.floatview.HideIm;
import com.brarolin.sdk.utils.floatview.LinePointIm;
import com.brarolin.sdk.utils.floatview.LineRecordIm;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.utils.floatview.ShakeUtils;
import com.brarolin.sdk.utils.floatview.SmallViewIm;
import com.brarolin.sdk.utils.net.HttpUtils;
import com.brarolin.sdk.utils.net.RetrofitFactory;
import com.brarolin.sdk.utils.nohunxiao.DeviceUuidFactory;
import com.brarolin.sdk.utils.permissions.OnPermissionCallback;
import com.brarolin.sdk.utils.permissions.XXPermissions;
import com.brarolin.sdk.utils.tengxunim.TxImUtils;
import com.brarolin.sdk.utils.tengxunim.otherpart.core.interfaces.TUICallback;
import com.google.gson.JsonPrimitive;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okserver.OkDownload;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton reached through getInstance; its instance methods work on the static fields below, so
 * their state is the same whichever instance calls them.
 */
public class SdkManager implements SdkManagerIn {

    /**
     * Shared by every SdkManager instance and created in the constructor or lazily in
     * loginCallBack; it carries the repeating time-report message whose obj is the account name,
     * and removeCallbacksAndMessages(null) on it is what stops that loop.
     */
    public static MyHandler mMyHandler = null;

    /**
     * Started minus stopped activities, changed in the lifecycle callbacks before the instance
     * methods read it, so 0 after a stop means nothing is visible and 1 after a start means the
     * only visible activity.
     */
    private static int mActivityNum = 0;

    /**
     * True until the first onActivityStarted call that gets past the early returns; while true,
     * the foreground check is skipped so the float views attach to the very first activity.
     */
    public static boolean mFirstOpen = true;

    /**
     * Set when a started activity is matched by CommUtils.missTheActivity; while set, every stop
     * is ignored, and the next start of another activity clears it without attaching views.
     */
    public static boolean mIsStepActivity = false;

    /**
     * Set when the last visible activity stops for a configuration change, so the next start at a
     * count of 1 reattaches the views to the recreated activity instead of being treated as a
     * return to the foreground.
     */
    private static boolean mRecreating = false;

    public static Application mApplication;

    /**
     * Compared against TgBean.getPlatform() in tuiguangPart; KUAISHOU, ALI and BAIDU below are
     * used the same way.
     */
    public static final String DOUYIN = "dy";

    /**
     * Chosen by init in the order CommUtils.getDyChannel, ThirdSdkReport.ksChannel, then
     * CommUtils.getChannel; tuiguangBaidu also fills it when it is still empty.
     */
    public static String mChannelStr;

    /**
     * Set only by showLoginView; loginCallBack shows a toast and stops when it is null, and
     * loginOutWay skips the logout notice.
     */
    public static LoginCallBack mLoginCallBack;
    /**
     * Holds the listener from the most recent showPay call, stored only after the login checks in
     * showPay pass.
     */
    public static PayCallLister mPayCallLister;

    /**
     * Bean passed to onLoginSuccess, passed again to onLoginOut, and then set to null by
     * loginOutWay.
     */
    public static LoginReturnBean mLoginReturnBean;

    /**
     * Only activities created after init registers mActivityLifecycleCallbacks are counted.
     */
    public static int mAllActivity = 0;//全局记录的页面数量

    public static final String ALI = "ali";

    public static final String BAIDU = "baidu";

    public static final String KUAISHOU = "ks";

    /**
     * Set at the start of init from application.getApplicationContext(); null until init runs, so
     * everything that reads it needs init first.
     */
    public static Context mApplicationContext;

    public static Context getApplicationContext() {
        return mApplicationContext;
    }

    /**
     * The dialog fragments are created once per SdkManager and reused; each show method sets new
     * arguments and a new listener before adding.
     */
    private NormalDialog mNormalDialog;
    private XieYiDialog mXieYiDialog;
    private XieYiDetailDialog mXieYiDetailDialog;

    /**
     * Only the first constructed instance creates the handler because the field is static;
     * Handler's no-argument constructor ties it to the looper of the constructing thread.
     */
    public SdkManager() {
        if (null == mMyHandler) {
            mMyHandler = new MyHandler();
        }
    }

    /**
     * Set to the activity that most recently resumed; nothing here clears it on pause or destroy.
     */
    public static Activity mNowActivity;

    /**
     * Sends one time report for the account in msg.obj, then posts the same account again 5 * 60 *
     * 1000 = 300000 ms (five minutes) later, so the loop runs until someone removes the handler's
     * messages.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            String s = (String) msg.obj;
            // shangBaoTime only starts an asynchronous request, so the next message below is
            // queued before its reply arrives; a reply that forces a logout then removes that
            // queued message.
            shangBaoTime(s);

            Message m = Message.obtain();
            m.what = 1;
            m.obj = s;
            mMyHandler.sendMessageDelayed(m, 5 * 60 * 1000);
        }
    }

    /**
     * Registered in init; each callback forwards to the singleton, so the counting and
     * attach/detach logic runs only after init.
     */
    public static Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            mAllActivity++;
            LogUtils.eOther("onActivityCreated");
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Incremented before forwarding so onActivityStarted sees a count that includes this
            // activity; the first launch gives 1.
            mActivityNum++;
            SdkManager.getInstance().onActivityStarted(activity, false);
            LogUtils.eOther("onActivityStarted");

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Updated before the singleton's resume handling so mNowActivity already points at
            // this activity while that handling runs.
            mNowActivity = activity;
            SdkManager.getInstance().onActivityResumed(activity);
            if (ShakeUtils.getShakeUtils() != null) {
                ShakeUtils.getInstance().onResume();
            }

            LogUtils.eOther("onActivityResumed");
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Pause is forwarded before the shake helper is paused, mirroring the resume order in
            // reverse.
            SdkManager.getInstance().onActivityPaused(activity);
            if (ShakeUtils.getShakeUtils() != null) {
                ShakeUtils.getInstance().onPause();
            }
            LogUtils.eOther("onActivityPaused");

        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Decremented before forwarding, so onActivityStopped sees 0 when the last visible
            // activity stops.
            mActivityNum--;
            SdkManager.getInstance().onActivityStopped(activity, false);
            LogUtils.eOther("onActivityStopped");
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            mAllActivity--;
            // Created minus destroyed activities; at zero or below the app counts as exited, e.g.
            // destroying the only activity takes the count from 1 to 0 and calls onExitApp.
            if (mAllActivity <= 0) {
                ThirdSdkReport.onExitApp();
                LogUtils.eOther("退出游戏了");
            }
            LogUtils.eOther("onActivityDestroyed");
        }
    };

    /**
     * Lazy holder idiom: INSTANCE is built on the first getInstance call, and JVM class
     * initialization makes that creation happen once even across threads.
     */
    public static final SdkManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final SdkManager INSTANCE = new SdkManager();
    }

    /**
     * Resume and pause only forward the activity to the ks hooks in ThirdSdkReport; the float-view
     * work happens in the start and stop methods.
     */
    public void onActivityResumed(Activity activity) {
        ThirdSdkReport.ksOnResume(activity);
    }

    public void onActivityPaused(Activity activity) {
        ThirdSdkReport.ksOnPause(activity);
    }

    /**
     * Fills the static context fields and the Constants that the other methods read, so it must
     * run before them; the lifecycle callbacks are registered last.
     */
    public static void init(Application application, ScreenOrientation mScreenOrientation, String appId, String gameId) {
        // Both context fields are set first because getApplicationContext() is read in the steps
        // that follow.
        mApplication = application;
        mApplicationContext = application.getApplicationContext();
        Constants.mOpenYouke = false;
        Constants.mIsCloud = false;
        CommUtils.initCloudInStatus(getApplicationContext());
        UMUtils.initUm(application);
        Constants.GAME_VERSION = CommUtils.getVersionName(mApplicationContext);
        Constants.mAppId = appId;
        Constants.mGameId = gameId;
        // The native library is loaded only when readSysProperty returns false, the same check
        // getDeviceId and tuiguangBaidu use to choose their paths.
        if (!EmulatorCheckUtil.getSingleInstance().readSysProperty(mApplicationContext, null)) {
            System.loadLibrary("msaoaidsec");
            LogUtils.eOther("加载了安全库");
        }
        // hidePartRequest reads Constants.mGameId, so it must come after the ids are stored above.
        hidePartRequest();
        // Example: with no dy channel and an empty ks channel, the value from CommUtils.getChannel
        // is used; Constants.mChannelId is overwritten only when one of the sources gave a
        // non-empty value.
        mChannelStr = CommUtils.getDyChannel();
        if (TextUtils.isEmpty(mChannelStr)) {
            mChannelStr = ThirdSdkReport.ksChannel();
        }
        if (TextUtils.isEmpty(mChannelStr)) {
            mChannelStr = CommUtils.getChannel(getApplicationContext());
        }

        if (!TextUtils.isEmpty(mChannelStr)) {
            Constants.mChannelId = mChannelStr;
        }
        LogUtils.eOther("FinalChannel:" + mChannelStr);
        Constants.mScreenOrientation = mScreenOrientation;
        Constants.mScreenWith = CommUtils.getSystemScreenWith(mApplicationContext);
        Constants.mScreenHeight = CommUtils.getSystemScreenHeight(mApplicationContext);
        // Runs during init, while tuiguangPart waits for the permission flow in
        // firstActivityShowByGame.
        tuiguangBaidu(application);
        LogUtils.eOther("tuiguangBaidu()");
        SpUtils.getInstance().init();
        // Download setup failures are only printed, so init still reaches the callback
        // registration below.
        try {
            OkGo.getInstance().init(application);
            // Downloads go to a Download folder under external storage, the pool's core size is
            // set to 3, and the tasks saved in the download database are restored.
            OkDownload.getInstance().setFolder(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/");
            OkDownload.getInstance().getThreadPool().setCorePoolSize(3);
            OkDownload.restore(DownloadManager.getInstance().getAll());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registered last, so activities created or started before this call are counted by
        // neither mAllActivity nor mActivityNum.
        application.registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
    }

    @Override
    public void showLoginView(final Context context, LoginCallBack loginCallBack) {
        // context is cast to Activity for each attach, so it must be one; the views attach right
        // away instead of waiting for onActivityStarted.
        PageOperaIm.getInstance().attach((Activity) context);
        LinePointUtils.getInstance().attach((Activity) context);
        LineRecordUtils.getInstance().attach((Activity) context);
        LinePointIm.getInstance().attach((Activity) context);
        LineRecordIm.getInstance().attach((Activity) context);
        SmallViewIm.getInstance().attach((Activity) context);
        HideIm.getInstance().attach((Activity) context);
        CommUtils.runtimeExceptionCommon(context, Constants.mAppId, Constants.mGameId);

        mLoginCallBack = loginCallBack;
        final String versionName = CommUtils.getVersionName(context);
        String xieYiVersion = SpUtils.getInstance().getXieYiVersion();
        LogUtils.eOther("储存版本：" + xieYiVersion);
        // Example: stored "1.0.0" and app "1.0.1" show the dialog; once confirmed, "1.0.1" is
        // stored and later calls go straight to getUploadInfo. An empty versionName is never
        // stored, so the dialog then appears on every call.
        if (TextUtils.isEmpty(versionName) || TextUtils.isEmpty(xieYiVersion) || !versionName.equals(xieYiVersion)) {
            xieYiDialogShow(context, new XieYiDialog.BtnClick() {
                @Override
                public void clickSure() {
                    if (!TextUtils.isEmpty(versionName)) {
                        SpUtils.getInstance().setXieYiVersion(versionName);
                    }
                    getUploadInfo();
                }

                @Override
                public void stepDetail(String name, String url) {
                    // Adds the detail dialog on top; the first dialog stays added.
                    xieYiDetailDialogShow(context, name, url);
                }
            });
        } else {
            getUploadInfo();
        }
    }


    /**
     * Runs after the permission step whether it was granted or denied. The certificate asset name
     * is set before getDeviceId can construct MyIdentifierListener, e.g. package "a.b" gives
     * "a.b.cert.pem".
     */
    private void permissionNext(final Context context) {
        MyIdentifierListener.ASSET_FILE_NAME_CERT = mApplicationContext.getPackageName() + ".cert.pem";
        LogUtils.eOther("获取证书名成功：" + MyIdentifierListener.ASSET_FILE_NAME_CERT);
        ThirdSdkReport.baiDuPermission();
        getInstance().getDeviceId(context);
        // Shakes show the small float only when a login bean exists, the logged-in flag is set and
        // Constants.mFloatHide is true, so shakes before login do nothing.
        ShakeUtils.getInstance().setOnShakeListener(new ShakeUtils.OnShakeListener() {
            @Override
            public void onShake() {
                if (Constants.mLoginBean != null && Constants.mHasLogion && Constants.mFloatHide) {
                    SmallViewIm.getInstance().show();
                }
            }
        });
    }

    @Override
    public void firstActivityShowByGame(final Context context, final List<String> permissionList, final List<String> desList, final PermissionLister lister) {
        // tuiguangPart and permissionNext run on both success and failure, so denied permissions
        // do not stop channel setup or the device-id lookup; the game's lister hears the outcome
        // last and may be null.
        xieYiPartView(context, new XieYiCallBack() {
            @Override
            public void agreeXieYi() {
                requestPermission(context, permissionList, desList, new PermissionLister() {
                    @Override
                    public void permissionSuccess() {
                        tuiguangPart(mChannelStr, context);
                        permissionNext(context);
                        if (lister != null) {
                            lister.permissionSuccess();
                        }
                    }

                    @Override
                    public void permissionFail() {
                        tuiguangPart(mChannelStr, context);
                        permissionNext(context);
                        if (lister != null) {
                            lister.permissionFail();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void xieYiPartView(final Context context, final XieYiCallBack callBack) {
        final String versionName = CommUtils.getVersionName(context);
        String xieYiVersion = SpUtils.getInstance().getXieYiVersion();
        LogUtils.eOther("储存版本：" + xieYiVersion);
        if (TextUtils.isEmpty(versionName) || TextUtils.isEmpty(xieYiVersion) || !versionName.equals(xieYiVersion)) {
            xieYiDialogShow(context, new XieYiDialog.BtnClick() {
                @Override
                public void clickSure() {
                    if (!TextUtils.isEmpty(versionName)) {
                        SpUtils.getInstance().setXieYiVersion(versionName);
                    }
                    if (callBack != null) {
                        callBack.agreeXieYi();
                    }
                }

                @Override
                public void stepDetail(String name, String url) {
                    xieYiDetailDialogShow(context, name, url);
                }
            });
        } else {
            if (callBack != null) {
                callBack.agreeXieYi();
            }
        }
    }

    @Override
    public void requestPermission(Context context, List<String> permissionList, List<String> desList, final PermissionLister lister) {
        // stepInNeedPermission calls lister without a null check, so callers must pass one.
        stepInNeedPermission(context, permissionList, desList, lister);
    }

    public static void hidePartRequest() {
        // Sends the encrypted gameId; a code 200 reply with a non-null open value is stored in
        // Constants.mOpenBean, and any error, other code or parse failure leaves the previous
        // value in place.
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("gameId", Constants.mGameId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitFactory.getInstance()
                .getApi(HttpUtils.getHostUrl())
                .getHideSetting(AesCbcUtils.getInstance().encrypt(mJsonObject.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonPrimitive jsonPrimitive) {
                        try {
                            JsonBean<HideSettingBean> bean = new ParserUtils<HideSettingBean>() {
                            }.parse(jsonPrimitive);

                            if (bean != null && bean.getCode() == 200) {
                                if (bean.getData() != null && bean.getData().getOpen() != null) {
                                    Constants.mOpenBean = bean.getData().getOpen();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Picks one attribution SDK in priority order: a dy channel, then a ks channel, then the first
     * config entry whose channel string equals wqChannel. Only dy, ks and ali entries start
     * anything here; a matching entry with another or a null platform ends the search without
     * action.
     */
    private static void tuiguangPart(String wqChannel, Context context) {
        String dyChannel = CommUtils.getDyChannel();
        if (!TextUtils.isEmpty(dyChannel)) {
            // mOpenYouke is set before the appid check, so it stays true even when the return
            // below skips dyInit; the ks branch does the same before its config check.
            Constants.mOpenYouke = true;
            String appid = CommUtils.getDyAppid();
            LogUtils.eOther("DouYinAppid:" + appid);
            if (TextUtils.isEmpty(appid)) {
                return;
            }
            ThirdSdkReport.dyInit(mApplicationContext, CommUtils.getDyChannel(), appid, (Activity) context);
        } else {
            String channel = ThirdSdkReport.ksChannel();
            if (!TextUtils.isEmpty(channel)) {
                Constants.mOpenYouke = true;
                KsFenbaoBean ksFenbaoBean = CommUtils.getKsFbConfig();
                if (ksFenbaoBean == null) {
                    return;
                }
                ThirdSdkReport.ksInit(mApplicationContext, channel, ksFenbaoBean.getAppid(), ksFenbaoBean.getAppName());
                ThirdSdkReport.ksActive();
            } else {
                ArrayList<TgBean> mList = CommUtils.getTuiGuangConfig(mApplicationContext);
                if (null == mList || mList.size() <= 0) {
                    return;
                } else {
                    // Reassigning the parameter affects only this call; mChannelStr keeps its
                    // value.
                    if (TextUtils.isEmpty(wqChannel)) {
                        wqChannel = CommUtils.getChannel(mApplicationContext);
                    }
                    if (TextUtils.isEmpty(wqChannel)) {
                        return;
                    }
                    // Example: entries "c1" (ks) and "c2" (dy) with wqChannel "c2" skip the first
                    // and call dyInit for the second; a later entry also matching "c2" is never
                    // reached.
                    for (TgBean bean : mList) {
                        if (null != bean
                                && null != bean.getChannelStr()
                                && wqChannel.equals(bean.getChannelStr())) {
                            if (bean.getPlatform() != null) {
                                if (bean.getPlatform().equals(DOUYIN)) {
                                    Constants.mOpenYouke = true;
                                    ThirdSdkReport.dyInit(mApplicationContext, wqChannel, bean.getAppId(), (Activity) context);
                                    return;
                                } else if (bean.getPlatform().equals(KUAISHOU)) {
                                    Constants.mOpenYouke = true;
                                    ThirdSdkReport.ksInit(mApplicationContext, wqChannel, bean.getAppId(), bean.getAppName());
                                    ThirdSdkReport.ksActive();
                                    return;
                                } else if (bean.getPlatform().equals(ALI)) {
                                    Constants.mOpenYouke = true;
                                    // The ali branch falls through to the break instead of
                                    // returning, which ends the loop the same way.
                                    ThirdSdkReport.aliOnLaunchApp();
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles the baidu and ali entries from the same config list as tuiguangPart, using the first
     * entry whose channel equals mChannelStr; baidu init is skipped when readSysProperty returns
     * true, and mOpenYouke then stays unchanged.
     */
    private static void tuiguangBaidu(Application application) {
        ArrayList<TgBean> mList = CommUtils.getTuiGuangConfig(mApplicationContext);
        if (null == mList || mList.size() <= 0) {
            return;
        } else {
            if (TextUtils.isEmpty(mChannelStr)) {
                // Unlike tuiguangPart, this writes the fallback channel into the static
                // mChannelStr.
                mChannelStr = CommUtils.getChannel(mApplicationContext);
            }
            if (TextUtils.isEmpty(mChannelStr)) {
                return;
            }
            for (TgBean bean : mList) {
                if (null != bean
                        && null != bean.getChannelStr()
                        && mChannelStr.equals(bean.getChannelStr())) {
                    if (bean.getPlatform() != null) {
                        if (bean.getPlatform().equals(BAIDU)) {
                            if (!EmulatorCheckUtil.getSingleInstance().readSysProperty(mApplicationContext, null)) {
                                Constants.mOpenYouke = true;
                                ThirdSdkReport.baiduInit(mApplicationContext, bean.getAppId(), bean.getAppName());
                            }
                            return;
                        } else if (bean.getPlatform().equals(ALI)) {
                            Constants.mOpenYouke = true;
                            ThirdSdkReport.aliInit(application, mChannelStr, bean.getAppId(), bean.getAppName());
                        }
                    }
                    break;
                }
            }
        }
    }

    private void xieYiDetailDialogShow(Context context, String name, String url) {
        // One fragment is reused: arguments are set on each call, and the fragment is added only
        // when it is not already added, so a second call while it is showing adds no copy;
        // commitAllowingStateLoss lets the add go ahead after the activity state was saved.
        if (mXieYiDetailDialog == null) {
            mXieYiDetailDialog = new XieYiDetailDialog();
        }
        mXieYiDetailDialog.setArguments(XieYiDetailDialog.getBundle(name, url));
        if (!mXieYiDetailDialog.isAdded()) {
            ((Activity) context).getFragmentManager().beginTransaction().add(mXieYiDetailDialog, "xieYiDetailDialogShow").commitAllowingStateLoss();
        }

    }

    private void xieYiDialogShow(Context context, XieYiDialog.BtnClick click) {
        if (mXieYiDialog == null) {
            mXieYiDialog = new XieYiDialog();
        }
        // The listener is replaced on every call, so when showLoginView and xieYiPartView both
        // request the dialog, the latest caller's callbacks handle the click.
        mXieYiDialog.setClickLister(click);
        if (!mXieYiDialog.isAdded()) {
            ((Activity) context).getFragmentManager().beginTransaction().add(mXieYiDialog, "xieYiDialogShow").commitAllowingStateLoss();
        }
    }

    public void onActivityStarted(Activity activity, boolean force) {
        // force bypasses only the foreground check below; the missTheActivity and mStopNoOperate
        // returns still apply.
        if (activity == null) {
            return;
        }

        // Example: A starts (count 1, first open) and gets the views; B starts (count 2) and takes
        // them; returning from the home screen to B gives count 1 and leaves them where they are.
        if (CommUtils.missTheActivity(activity)) {
            mIsStepActivity = true;
            return;
        } else {
            // The first start after a matched activity is used up here without attaching anything.
            if (mIsStepActivity) {
                mIsStepActivity = false;
                return;
            }
        }

        if (Constants.mStopNoOperate) {
            return;
        }

        LogUtils.eOther("mActivityNum->" + mActivityNum);
        if (!mFirstOpen) {
            // After the first open, a start that brings the count to 1 means the app came back to
            // the foreground. Float views stay attached to the activity they had unless force is
            // true or the previous activity was recreated for a configuration change.
            if (mActivityNum == 1) {
                if (!force && !mRecreating) {
                    LogUtils.eOther("front++pys++");
                    return;
                }
            }
        }
        // Both flags are reset after passing the checks, so the next start at a count of 1 is
        // again treated as a return to the foreground.
        mFirstOpen = false;
        mRecreating = false;
        PageOperaIm.getInstance().attach((Activity) activity);
        LinePointUtils.getInstance().attach((Activity) activity);
        LineRecordUtils.getInstance().attach((Activity) activity);
        LinePointIm.getInstance().attach((Activity) activity);
        LineRecordIm.getInstance().attach((Activity) activity);
        SmallViewIm.getInstance().attach((Activity) activity);
        HideIm.getInstance().attach((Activity) activity);
        LogUtils.eOther("first open++pys++");
    }

    public void onActivityStopped(Activity activity, boolean force) {
        if (activity == null) {
            return;
        }

        // While the flag is set, every stop is ignored, including that of the activity that was
        // visible before the matched one.
        if (mIsStepActivity) {
            return;
        }

        if (Constants.mStopNoOperate) {
            return;
        }
        LogUtils.eOther("mActivityNum->" + mActivityNum);
        // A count of 0 means the last visible activity stopped and the app went to the background.
        // Views are kept attached unless force is true or the activity is changing
        // configurations, matching the foreground check in onActivityStarted.
        if (mActivityNum == 0) {
            if (!force && !activity.isChangingConfigurations()) {
                LogUtils.eOther("back++pys++");
                return;
            }
            // Records whether this stop is a configuration change so the next start at a count of
            // 1 reattaches the views.
            mRecreating = activity.isChangingConfigurations();
        }
        // Reached when another activity is still started, e.g. A stopping after B started gives
        // count 1 and detaches the views from A.
        PageOperaIm.getInstance().detach((Activity) activity);
        LinePointUtils.getInstance().detach((Activity) activity);
        LineRecordUtils.getInstance().detach((Activity) activity);
        LinePointIm.getInstance().detach((Activity) activity);
        LineRecordIm.getInstance().detach((Activity) activity);
        SmallViewIm.getInstance().detach((Activity) activity);
        HideIm.getInstance().detach((Activity) activity);
        LogUtils.eOther("stop++pys++");
    }

    @Override
    public void loginOut(boolean resetIcon) {
        // Passes wayBac 0; shangBaoTime is the only other caller here and passes 1 or 2, so
        // onLoginOut can tell the cases apart.
        loginOutWay(0, resetIcon);
    }

    @Override
    public void loginOut() {
        // Same as loginOut(false): the login float is shown again without the resetIcon flag.
        loginOut(false);
    }

    @Override
    public void setGameRole(final Context context, String roleId, String roleName, String level, String serverId, String serverName, String ext, final RoleSetLister lister) {
        // Refuses with a toast unless a login bean exists and the logged-in flag is set. The
        // lister gets fail for a null bean, a non-200 code or a network error, and success only
        // for code 200; a parse exception reaches neither.
        if (Constants.mLoginBean == null || !Constants.mHasLogion) {
            CommUtils.showToast(context, "您还未登录，请先登录");
            return;
        }
        JSONObject mJsonObject = new JSONObject();
        String userId = CommUtils.getUserId();
        if (TextUtils.isEmpty(userId)) {
            // An empty string keeps the userId key present; JSONObject.put with a null value
            // removes the key instead, so null role arguments are left out of the request.
            userId = "";
        }
        try {
            mJsonObject.put("userId", userId);
            mJsonObject.put("gameId", Constants.mGameId);
            mJsonObject.put("roleId", roleId);
            mJsonObject.put("roleName", roleName);
            mJsonObject.put("roleLevel", level);
            mJsonObject.put("zoneId", serverId);
            mJsonObject.put("zoneName", serverName);
            mJsonObject.put("ext", ext);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitFactory.getInstance()
                .getApi(HttpUtils.getHostUrl())
                .setGameRole(AesCbcUtils.getInstance().encrypt(mJsonObject.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonPrimitive jsonPrimitive) {
                        try {
                            JsonBean<NoBean> bean = new ParserUtils<NoBean>() {
                            }.parse(jsonPrimitive);
                            if (bean == null) {
                                if (lister != null) {
                                    lister.setRoleFail();
                                }
                            } else {
                                if (bean.getCode() == 200) {
                                    if (lister != null) {
                                        lister.setRoleSuccess();
                                    }
                                } else {
                                    if (lister != null) {
                                        lister.setRoleFail();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (lister != null) {
                            lister.setRoleFail();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void showPay(Context context, String roleId, String serverId, String productName, String productDesc, String originalPrice, String attach, PayCallLister payCallLister) {
        // All five checks must pass, including a non-empty username on Constants.mXiaoHaoBean,
        // which loginCallBack sets and loginOutWay clears.
        if (!Constants.mHasLogion || Constants.mLoginBean == null || Constants.mXiaoHaoBean == null || TextUtils.isEmpty(Constants.mXiaoHaoBean.getUsername()) || TextUtils.isEmpty(CommUtils.getUserId())) {
            CommUtils.showToast(context, "获取登录信息失败，请检查是否登录");
            return;
        }
        mPayCallLister = payCallLister;
        FloatBean.PayBean payBean = new FloatBean.PayBean();
        payBean.setUserId(CommUtils.getUserId());
        payBean.setAltAccount(Constants.mXiaoHaoBean.getUsername());
        payBean.setRoleId(roleId);
        payBean.setServerId(serverId);
        payBean.setProductName(productName);
        payBean.setProductDesc(productDesc);
        payBean.setOriginalPrice(originalPrice);
        payBean.setAttach(attach);
        FloatBean mPayBean = new FloatBean();
        mPayBean.setPayBean(payBean);
        // The pay float gets all order data through FloatBean; this method returns without waiting
        // for a payment result.
        PageOperaIm.getInstance().showView(FloatType.PAY_PAGE, false, mPayBean, null, 4);
    }

    /**
     * 检查申请各个权限
     */
    public void stepInNeedPermission(Context context, final List<String> permissionList, List<String> mDesList, final PermissionLister perssionLister) {
        // A null or empty list counts as success at once; perssionLister is used without a null
        // check.
        if (permissionList == null || permissionList.size() == 0) {
            perssionLister.permissionSuccess();
            return;
        }
        String prizeStr = "为确保正常游戏，游戏将申请以下个权限：";
        // Example: descriptions ["A", "B"] append "\n1.A\n2.B" to the prompt; null or empty
        // descriptions leave only the first line.
        if (mDesList != null && mDesList.size() > 0) {
            int a = 0;
            for (String desc : mDesList) {
                a++;
                prizeStr += ("\n" + a + "." + desc);
            }
        }
        // When every listed permission is already granted no dialog appears.
        if (XXPermissions.isGranted(context, permissionList)) {
            perssionLister.permissionSuccess();
            return;
        }
        permissionDialogShow(context, permissionList, prizeStr, perssionLister);
    }

    public void permissionDialogShow(final Context context, final List<String> permissionList, String str, final PermissionLister perssionLister) {
        // mNormalDialog is shared with aginPermissionShow, so whichever shows it last owns its
        // listener and text.
        if (mNormalDialog == null) {
            mNormalDialog = new NormalDialog();
        }
        mNormalDialog.setLister(new NormalDialog.BtnLister() {
            @Override
            public void sure() {
                // Confirm dismisses first and then starts the system request; cancel dismisses and
                // reports failure without asking.
                mNormalDialog.dismiss();
                permissionRequest(context, permissionList, perssionLister);
            }

            @Override
            public void cancle() {
                mNormalDialog.dismiss();
                perssionLister.permissionFail();
            }
        });
        mNormalDialog.setArguments(NormalDialog.getBundle("温馨提示", str, "取消", "一键获取", false, false));
        if (!mNormalDialog.isAdded()) {
            ((Activity) context).getFragmentManager().beginTransaction().add(mNormalDialog, "permissionDialogShow").commitAllowingStateLoss();
        }
    }

    /**
     * 先获取oaid
     *
     * @param context
     */
    public void getDeviceId(final Context context) {
        // Chooses between the OAID lookup and the IMEI fallback; each branch that gets a result
        // continues in getDeviceIdNext.
        LogUtils.eOther("开始获取oaid");
        if (!EmulatorCheckUtil.getSingleInstance().readSysProperty(mApplicationContext, null)) {
            // SDK_INT > 28 means API 29 and higher; older versions read the IMEI instead.
            if (Build.VERSION.SDK_INT > 28) {
                MyIdentifierListener myIdentifierListener = new MyIdentifierListener(new MyIdentifierListener.AppIdsUpdater() {
                    @Override
                    public void onIdsValid(final String oaid) {
                        Constants.mOaid = oaid;
                        LogUtils.eOther("获取oaid成功：" + oaid);
                        // The result is posted to MainHandler so getDeviceIdNext, which may show a
                        // dialog, runs on the main thread.
                        MainHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                getDeviceIdNext(context);
                            }
                        });
                    }
                });
                myIdentifierListener.getDeviceIds(context);
            } else {
                undown28ImeiWay(context);
            }
        } else {
            LogUtils.eOther("额，模拟器，获取不了了");
            undown28ImeiWay(context);
        }

    }

    private void undown28ImeiWay(Context context) {
        try {
            // getDeviceId throws SecurityException without the phone-state permission, and on API
            // 29 and higher for ordinary apps; the catch leaves Constants.mImei unchanged and the
            // flow continues.
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            Constants.mImei = imei;
            LogUtils.eOther("获取imei成功：" + imei);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after success or failure, so getDeviceIdNext decides whether the UUID fallback is
        // needed.
        getDeviceIdNext(context);
    }


    private void getDeviceIdNext(Context context) {
        // The stored UUID overwrites both Constants.mOaid and Constants.mImei, but only when
        // CommUtils.getDeviceId() reports empty.
        if (TextUtils.isEmpty(CommUtils.getDeviceId())) {
            UUID uuid = DeviceUuidFactory.getInstance(context).getDeviceUuid();
            if (uuid != null && !TextUtils.isEmpty(uuid.toString())) {
                Constants.mOaid = uuid.toString();
                Constants.mImei = uuid.toString();
                LogUtils.eOther("获取uuid成功：" + Constants.mImei);
            } else {
                deviceInfoDialogShow(context);
            }
        }

        // The ACTIVE report is sent even when no id was found and the dialog is showing.
        ThirdReportUtils.reportInfo(context, ThirdReportUtils.ACTIVE, "");
    }

    public void deviceInfoDialogShow(final Context context) {
        // Does nothing for a null or non-Activity context because the fragment is added through
        // Activity.getFragmentManager().
        if (context == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            return;
        }
        if (mDeviceInfoDialog == null) {
            mDeviceInfoDialog = new NormalDialog();
        }
        mDeviceInfoDialog.setLister(new NormalDialog.BtnLister() {
            @Override
            public void sure() {
                mDeviceInfoDialog.dismiss();
                ((Activity) context).finish();
                System.exit(0);
            }

            @Override
            public void cancle() {
                mDeviceInfoDialog.dismiss();
            }
        });
        mDeviceInfoDialog.setArguments(NormalDialog.getBundleCenter("温馨提示", "获取设备信息失败，请重试", "", "退出游戏", false, false));
        if (!mDeviceInfoDialog.isAdded()) {
            ((Activity) context).getFragmentManager().beginTransaction().add(mDeviceInfoDialog, "deviceInfoDialogShow").commitAllowingStateLoss();
        }

    }

    /**
     * Kept apart from mNormalDialog so the device-info dialog does not take over the permission
     * dialog's listener.
     */
    private NormalDialog mDeviceInfoDialog;

    /**
     * 权限请求
     *
     * @param permissionList 权限list
     */
    private void permissionRequest(final Context context, final List<String> permissionList, final PermissionLister perssionLister) {
        // Success is reported only when every requested permission is granted; failure is reported
        // when the denied list is non-empty, so a partial grant gives nothing from onGranted and
        // relies on onDenied.
        XXPermissions.with(context)
                .permission(permissionList)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        LogUtils.eOther("onGranted->all->" + all);
                        if (all) {
                            perssionLister.permissionSuccess();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        LogUtils.eOther("onDenied->permissions.Size->" + (permissions == null ? "null" : permissions.size()));
                        if (permissions != null && permissions.size() > 0) {
                            perssionLister.permissionFail();
                        }
                    }
                });
    }

    private void aginPermissionShow(final Context context, final List<String> deniedList, final boolean doNotAskAgain, final PermissionLister perssionLister) {
        // Shares mNormalDialog with permissionDialogShow, so its listener replaces the one set
        // there.
        if (mNormalDialog == null) {
            mNormalDialog = new NormalDialog();
        }
        mNormalDialog.setLister(new NormalDialog.BtnLister() {
            @Override
            public void sure() {
                // When doNotAskAgain is true, confirm opens the settings page and leaves the
                // dialog showing; otherwise it dismisses and asks for the denied permissions
                // again. Cancel only dismisses and tells perssionLister nothing.
                if (doNotAskAgain) {
                    XXPermissions.startPermissionActivity(context, deniedList);
                } else {
                    mNormalDialog.dismiss();
                    permissionRequest(context, deniedList, perssionLister);
                }
            }

            @Override
            public void cancle() {
                mNormalDialog.dismiss();
            }
        });
        String errorStr = "以下权限未获得授权，严重影响游戏体验，无法进入游戏,请在设置里开启对应权限\n";

        // Only two permission names add a line; any other denied permission leaves the text
        // unchanged.
        for (String permission : deniedList) {
            if (permission.equals("android.permission.READ_PHONE_STATE")) {
                errorStr += "\n" + "· " + "设备信息权限";
            } else if (permission.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                errorStr += "\n" + "· " + "存储权限";
            }
        }
        String btnCon = "去授权";
        mNormalDialog.setArguments(NormalDialog.getBundle("温馨提示", errorStr, "", btnCon, false, false));
        if (!mNormalDialog.isAdded()) {
            ((Activity) context).getFragmentManager().beginTransaction().add(mNormalDialog, "aginPermissionShow").commitAllowingStateLoss();
        }
    }

    /**
     * 获取更新信息
     */
    public void getUploadInfo() {
        // TreeMap keeps the query keys sorted by name. Any reply other than code 200 with status 1
        // or 2, including network errors and parse exceptions, goes on to stepLogin; statuses 1
        // and 2 show the update page and do not call stepLogin here.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("gameId", Constants.mGameId);
        map.put("cpsName", CommUtils.getChannelId());
        map.put("deviceType", "Android");
        RetrofitFactory.getInstance()
                .getApi(HttpUtils.getHostUrl())
                .getUpdateInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<UpdateInfoBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonBean<UpdateInfoBean> bean) {
                        try {
                            if (bean != null) {
                                if (bean.getCode() == 200 && bean.getData() != null) {
                                    LogUtils.eOther("获取游戏更新成功");
                                    if (bean.getData().getStatus() == 1 || bean.getData().getStatus() == 2) {
                                        FloatBean mAssistantBean = new FloatBean();
                                        mAssistantBean.setUpdateBean(bean.getData());
                                        PageOperaIm.getInstance().showView(FloatType.UPDATE_PAGE, false, mAssistantBean, null, 3);
                                    } else {
                                        stepLogin();
                                    }
                                } else {
                                    stepLogin();
                                }
                            } else {
                                stepLogin();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            stepLogin();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stepLogin();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Makes stepLogin show the login float at most once until setmHasIn resets it; loginOutWay
     * shows the login float directly without checking it.
     */
    private boolean mHasIn = false;

    public boolean ismHasIn() {
        return mHasIn;
    }

    public void setmHasIn(boolean mHasIn) {
        this.mHasIn = mHasIn;
    }

    public void stepLogin() {
        LogUtils.eOther("获取更新下一步，登录");
        FloatBean mAssistantBean = new FloatBean();
        // Repeated calls, such as a second showLoginView reaching this through getUploadInfo, do
        // nothing once the flag is set.
        if (!ismHasIn()) {
            LogUtils.eOther("展示登录");
            mAssistantBean.setmAutiLogin(true);
            setmHasIn(true);
            PageOperaIm.getInstance().showView(FloatType.RANDOM_LOGIN_FLOAT, false, mAssistantBean, null, 3);
        }
    }

    private void shangXian() {
        // Sends userId, gameId and userType "0" encrypted; results are only logged and nothing is
        // retried. loginCallBack calls it when CommUtils.needReport() is true.
        JSONObject mJsonObject = new JSONObject();
        String userId = CommUtils.getUserId();
        if (TextUtils.isEmpty(userId)) {
            userId = "";
        }
        try {
            mJsonObject.put("userId", userId);
            mJsonObject.put("gameId", Constants.mGameId);
            mJsonObject.put("userType", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitFactory.getInstance()
                .getApi(HttpUtils.getHostUrl())
                .shangXian(AesCbcUtils.getInstance().encrypt(mJsonObject.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonPrimitive jsonPrimitive) {
                        try {
                            JsonBean<NoBean> bean = new ParserUtils<NoBean>() {
                            }.parse(jsonPrimitive);
                            if (bean != null) {
                                if (bean.getCode() == 200) {
                                    LogUtils.e("防沉迷上报上线成功");
                                } else {
                                    if (!TextUtils.isEmpty(bean.getMsg())) {
                                        LogUtils.e("防沉迷上报上线失败：（" + bean.getMsg() + "）");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("防沉迷上报上线成功Exception");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("防沉迷上报上线成功onError");
                        if (e != null) {
                            LogUtils.e(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    private void xiaXian() {
        // Same payload and handling as shangXian on another endpoint; loginOutWay calls it before
        // clearing the login state, so the JSON is built while the user fields are still set.
        JSONObject mJsonObject = new JSONObject();
        String userId = CommUtils.getUserId();
        if (TextUtils.isEmpty(userId)) {
            userId = "";
        }
        try {
            mJsonObject.put("userId", userId);
            mJsonObject.put("gameId", Constants.mGameId);
            mJsonObject.put("userType", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitFactory.getInstance()
                .getApi(HttpUtils.getHostUrl())
                .xiaXian(AesCbcUtils.getInstance().encrypt(mJsonObject.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonPrimitive jsonPrimitive) {
                        try {
                            JsonBean<NoBean> bean = new ParserUtils<NoBean>() {
                            }.parse(jsonPrimitive);
                            if (bean != null) {
                                if (bean.getCode() == 200) {
                                    LogUtils.e("防沉迷上报下线成功");
                                } else {
                                    if (!TextUtils.isEmpty(bean.getMsg())) {
                                        LogUtils.e("防沉迷上报下线失败：（" + bean.getMsg() + "）");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("防沉迷上报下线成功Exception");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("防沉迷上报下线成功onError");
                        if (e != null) {
                            LogUtils.e(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    private void shangBaoTime(String lastAccount) {
        // A null lastAccount is sent as an empty altAccount. A code 200 reply with status 0 forces
        // a logout with wayBac 1, status 2 with wayBac 2, and any other status lets the loop go
        // on.
        JSONObject mJsonObject = new JSONObject();
        String userId = CommUtils.getUserId();
        if (TextUtils.isEmpty(userId)) {
            userId = "";
        }
        try {
            mJsonObject.put("userId", userId);
            mJsonObject.put("gameId", Constants.mGameId);
            mJsonObject.put("altAccount", lastAccount == null ? "" : lastAccount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitFactory.getInstance()
                .getApi(HttpUtils.getHostUrl())
                .shangBaoTime(AesCbcUtils.getInstance().encrypt(mJsonObject.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonPrimitive jsonPrimitive) {
                        try {
                            JsonBean<ShangBaoTimeBean> bean = new ParserUtils<ShangBaoTimeBean>() {
                            }.parse(jsonPrimitive);
                            if (bean != null) {
                                if (bean.getCode() == 200) {
                                    LogUtils.e("防沉迷上报时间成功");
                                    if (bean.getData() != null) {
                                        if (bean.getData().getStatus() == 0) {
                                            loginOutWay(1, false);
                                            // Clearing here stops the five-minute loop, whose next
                                            // message handleMessage queued before this reply
                                            // arrived.
                                            clearTimeShangBao();
                                        } else if (bean.getData().getStatus() == 2) {
                                            loginOutWay(2, false);
                                            clearTimeShangBao();
                                        }
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(bean.getMsg())) {
                                        LogUtils.e("防沉迷上报时间失败：（" + bean.getMsg() + "）");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("防沉迷上报时间成功Exception");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("防沉迷上报时间成功onError");
                        if (e != null) {
                            LogUtils.e(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    public void clearTimeShangBao() {
        // A null token removes every pending message and runnable on mMyHandler, which ends the
        // time-report loop.
        if (mMyHandler != null) {
            mMyHandler.removeCallbacksAndMessages(null);
        }
    }

    public void loginCallBack(Context context, XiaoHaoBean.Item item) {
        // mLoginCallBack is set only by showLoginView; without it nothing is stored and no report
        // starts. Otherwise the steps run in order: store login state, tell the game, report
        // online, restart the time-report loop, check tips.
        if (mLoginCallBack == null) {
            CommUtils.showToast(context, "获取回调接口失败");
            return;
        }
        LoginReturnBean mBean = new LoginReturnBean();
        // A null item leaves the return bean empty and also sets Constants.mXiaoHaoBean to null,
        // after which showPay refuses.
        if (item != null) {
            mBean.setLogin_time(item.getLogin_time());
            mBean.setSign(item.getSign());
            mBean.setUsername(item.getUsername());
        }
        Constants.mHasLogion = true;
        UMUtils.loginMaiDian(context, Constants.mLoginBean != null ? Constants.mLoginBean.getUsername() : "", CommUtils.getDeviceId(), CommUtils.getChannelId());
        Constants.mXiaoHaoBean = item;
        mLoginReturnBean = mBean;
        mLoginCallBack.onLoginSuccess(mBean);
        if (CommUtils.needReport()) {
            shangXian();
        }
        if (mMyHandler == null) {
            mMyHandler = new MyHandler();
        }
        // Pending messages are removed first so two logins in a row do not run two loops.
        mMyHandler.removeCallbacksAndMessages(null);
        String username = "";
        if (!TextUtils.isEmpty(mBean.getUsername())) {
            username = mBean.getUsername();
        }
        Message mMessage = Message.obtain();
        mMessage.what = 1;
        mMessage.obj = username;
        // Sent with no delay, so the first report runs right after login and the rest follow from
        // handleMessage; login at minute 0 gives reports at 0, 5, 10 and so on.
        mMyHandler.sendMessage(mMessage);
        checkTips();
    }

    private void checkTips() {
        // Shows the new-gift view only for a code 200 reply whose data has both a non-empty type
        // and non-empty info; every other outcome is only logged or ignored.
        LogUtils.eOther("开始检查Tips");
        TreeMap<String, String> map = new TreeMap<>();
        map.put("userId", CommUtils.getUserId());
        map.put("gameId", Constants.mGameId);
        RetrofitFactory.getInstance().getApi(HttpUtils.getHostUrl())
                .checkTips(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<TipsBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonBean<TipsBean> tipsBeanJsonBean) {
                        try {
                            if (tipsBeanJsonBean != null) {
                                if (tipsBeanJsonBean.getCode() == 200) {
                                    LogUtils.eOther("检查Tips成功");
                                    if (tipsBeanJsonBean.getData() != null) {
                                        if (!TextUtils.isEmpty(tipsBeanJsonBean.getData().getType()) && !TextUtils.isEmpty(tipsBeanJsonBean.getData().getInfo())) {
                                            SmallViewIm.getInstance().showNewGift(tipsBeanJsonBean.getData());
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.eOther("检查新礼包成功Exception");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.eOther("检查新礼包成功onError");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void loginOutWay(int wayBac, boolean resetIcon) {
        // Both IM logout callbacks are empty, so its result does not affect the steps below.
        TxImUtils.getInstance().logOutIm(new TUICallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {

            }

            @Override
            public void onSuccess() {

            }
        });
        // xiaXian builds its JSON here, before the login fields are cleared below.
        if (CommUtils.needReport()) {
            xiaXian();
        }
        Constants.mIsInVoiceRoom = false;
        Constants.mHasLogion = false;
        Constants.mLoginBean = null;
        Constants.mXiaoHaoBean = null;
        // These resets make setGameRole and showPay refuse until the next loginCallBack.
        Constants.mAdminStatus = 2;
        Constants.mLevelBean = null;
        Constants.mAdminId = "";
        FloatBean mAssistantBean = new FloatBean();
        mAssistantBean.setPara3(wayBac);
        mAssistantBean.setmAutiLogin(resetIcon);
        // The login float is shown again with para3 set to wayBac and mAutiLogin set to resetIcon.
        PageOperaIm.getInstance().showView(FloatType.RANDOM_LOGIN_FLOAT, false, mAssistantBean, null, 3);
        SmallViewIm.getInstance().hide();
        LinePointIm.getInstance().hide();
        LinePointUtils.getInstance().setSettingPageShowing(false);
        LineRecordIm.getInstance().hide();
        LineRecordUtils.getInstance().setRecordSettingShow(false);
        LineRecordUtils.getInstance().clearDraw(true);
        LinePointUtils.getInstance().clear();
        if (mLoginCallBack != null) {
            // onLoginOut gets the bean from the last login before it is set to null; it is null
            // when no login happened.
            mLoginCallBack.onLoginOut(mLoginReturnBean, wayBac);
        }
        mLoginReturnBean = null;
        // Channel reset: the dy channel, else CommUtils.getChannel, else "cps001"; unlike init,
        // the ks channel is not consulted here.
        String dyChannel = CommUtils.getDyChannel();
        if (TextUtils.isEmpty(dyChannel)) {
            dyChannel = CommUtils.getChannel(getApplicationContext());
        }
        if (!TextUtils.isEmpty(dyChannel)) {
            Constants.mChannelId = dyChannel;
        } else {
            Constants.mChannelId = "cps001";
        }
        // Stops the time-report loop so no report runs for the logged-out account.
        if (mMyHandler != null) {
            mMyHandler.removeCallbacksAndMessages(null);
        }
    }
}
