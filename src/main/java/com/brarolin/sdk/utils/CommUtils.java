/*
 * Static helpers shared across the SDK: they route floating-window page types to fragment
 * instances, size layouts from the screen dimensions in Constants, and format and mask strings and
 * times for display. They also read configuration hidden in the names of META-INF entries inside
 * the installed APK, launch other apps, and make a few server calls through RetrofitFactory with
 * RxJava. Login runs as a chain: loginNext stores the result through loginSuccess, then
 * getRealNameWay asks the server for real-name status, then loginNextOperate and loginXiaoHaoNext
 * pick the next page through PageOperaIm. Most methods read or write static state in Constants and
 * SdkManager, so the order of calls matters, chiefly loginSuccess filling Constants.mLoginBean
 * before the helpers that read it. The static mLastClickTime and Constants.mNeedShowAdvert are
 * shared by every caller in the process.
 */
package com.brarolin.sdk.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.alipay.sdk.app.APayEntranceActivity;
import com.alipay.sdk.app.AlipayResultActivity;
import com.alipay.sdk.app.H5AuthActivity;
import com.alipay.sdk.app.H5OpenAuthActivity;
import com.alipay.sdk.app.H5PayActivity;
import com.alipay.sdk.app.PayResultActivity;
import com.brarolin.sdk.bean.AcountPsdBean;
import com.brarolin.sdk.bean.DownBoxBean;
import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.FloatSerBean;
import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.KsFenbaoBean;
import com.brarolin.sdk.bean.LinePointOutBean;
import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.bean.RealStatusBean;
import com.brarolin.sdk.bean.StepBoxBean;
import com.brarolin.sdk.bean.TgBean;
import com.brarolin.sdk.bean.UserLoginBean;
import com.brarolin.sdk.bean.XiaoHaoBean;
import com.brarolin.sdk.dialog.AdvertDialog;
import com.brarolin.sdk.fragment.AccountLoginFragment;
import com.brarolin.sdk.fragment.ChangePhoneFragment;
import com.brarolin.sdk.fragment.ChangePsdFragment;
import com.brarolin.sdk.fragment.FindPsd1Fragment;
import com.brarolin.sdk.fragment.FindPsd2Fragment;
import com.brarolin.sdk.fragment.FirstFragment;
import com.brarolin.sdk.fragment.FuliFragment;
import com.brarolin.sdk.fragment.GiftDetailFragment;
import com.brarolin.sdk.fragment.GiftFragment;
import com.brarolin.sdk.fragment.GongGaoFragment;
import com.brarolin.sdk.fragment.KeFuFragment;
import com.brarolin.sdk.fragment.LinRedFragment;
import com.brarolin.sdk.fragment.LineBackFragment;
import com.brarolin.sdk.fragment.LinePointFragment;
import com.brarolin.sdk.fragment.LinePointSettingFragment;
import com.brarolin.sdk.fragment.MineFragment;
import com.brarolin.sdk.fragment.MoreFragment;
import com.brarolin.sdk.fragment.MoreGameFragment;
import com.brarolin.sdk.fragment.MyPayResultFragment;
import com.brarolin.sdk.fragment.NormalRegisterFragment;
import com.brarolin.sdk.fragment.NoticeDeatailFragment;
import com.brarolin.sdk.fragment.NoticeFragment;
import com.brarolin.sdk.fragment.NoticeListFragment;
import com.brarolin.sdk.fragment.PayFragment;
import com.brarolin.sdk.fragment.PhoneBindFragment;
import com.brarolin.sdk.fragment.PhoneSetPsdFragment;
import com.brarolin.sdk.fragment.PointSettingFragment;
import com.brarolin.sdk.fragment.RandomLoginFragment;
import com.brarolin.sdk.fragment.RealNameFragment;
import com.brarolin.sdk.fragment.RealNameStatusFragment;
import com.brarolin.sdk.fragment.RecordFragment;
import com.brarolin.sdk.fragment.RegisterFragment;
import com.brarolin.sdk.fragment.TheWebFragment;
import com.brarolin.sdk.fragment.UpdateFragment;
import com.brarolin.sdk.fragment.UserDetailFragment;
import com.brarolin.sdk.fragment.VoiceRoomAddFragment;
import com.brarolin.sdk.fragment.VoiceRoomFragment;
import com.brarolin.sdk.fragment.WxPayResultFragment;
import com.brarolin.sdk.fragment.XiaoHaoManagerFragment;
import com.brarolin.sdk.fragment.XiaoHaoSelectFragment;
import com.brarolin.sdk.fragment.YhqFragment;
import com.brarolin.sdk.fragment.YhqQuestionFragment;
import com.brarolin.sdk.fragment.YuYinPerFragment;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.utils.net.HttpUtils;
import com.brarolin.sdk.utils.net.RetrofitFactory;
import com.brarolin.sdk.utils.nohunxiao.DeviceUuidFactory;
import com.bumptech.glide.Glide;
import androidx.core.content.FileProvider;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;
import com.brarolin.sdk.utils.tengxunim.TxImUtils;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.component.camera.CameraActivity;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.component.imagevideoscan.ImageVideoScanActivity;
import com.brarolin.sdk.utils.tengxunim.otherpart.core.util.PermissionRequester;
import com.brarolin.sdk.utils.tengxunim.otherpart.core.util.ScreenUtil;
import com.bytedance.hume.readapk.HumeSDK;
import com.google.gson.Gson;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lzy.okgo.utils.IOUtils;
import com.unionpay.UPPayWapActivity;
import com.unionpay.uppay.PayActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members, so callers never create an instance; all state lives in the static
 * fields below or in Constants and SdkManager.
 */
public class CommUtils {

    /**
     * Minimum gap in milliseconds between two calls of isFastClick for the second call to return
     * true.
     */
    private static final int mMinDelayTime = 500;
    /**
     * Time of the most recent isFastClick call, in epoch milliseconds. It is shared by every
     * caller, so a click in one view affects the next check in any other view.
     */
    private static long mLastClickTime;
    /**
     * Margin in dp used by getChatLayoutWith; it is doubled there, once for each side.
     */
    private static int mArrowMar=25;
    /**
     * Returns true when at least 500 ms have passed since the previous call, and false otherwise.
     * The first call after start compares against 0 and so returns true. Example: calls at t=1000
     * and t=1300 give true and then false, and a third call at t=1900 gives true, because the gap
     * is measured from 1300 and not from the last call that returned true.
     */
    public static boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - mLastClickTime) >= mMinDelayTime) {
            flag = true;
        }else {
            flag = false;
        }
        // The timestamp is stored even when the call is rejected, so rapid repeated calls keep
        // returning false until a full 500 ms gap occurs.
        mLastClickTime = currentClickTime;
        return flag;
    }

    /**
     * True only when both fragments are non-null and both are KeFuFragment instances; any other
     * pair, including two equal fragments of another type, gives false.
     */
    public static boolean isRuningPage(BaseFragment oldFragment, BaseFragment nowFragment) {
        if (oldFragment != null && nowFragment != null) {
            if (oldFragment instanceof KeFuFragment && nowFragment instanceof KeFuFragment) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Returns false for the listed login, registration, real-name, payment-result, update, web,
     * notice and selection page types, and true for every other type, including null, which
     * matches none of the comparisons.
     */
    public static boolean canReturn(FloatType nowFloatType) {
        if (nowFloatType == FloatType.ACCOUNT_LOGIN_FLOAT
        || nowFloatType== FloatType.RANDOM_LOGIN_FLOAT
        || nowFloatType == FloatType.REGISTER_FLOAT
        || nowFloatType == FloatType.NORMAL_REGISTER_FLOAT
        || nowFloatType == FloatType.FIND_PSD_ONE
        || nowFloatType == FloatType.FIND_PSD_TWO
        || nowFloatType == FloatType.SELECT_XIAOHAO
        || nowFloatType == FloatType.REAL_NAME_PAGE
        || nowFloatType == FloatType.REAL_NAME_STATUS_PAGE
        || nowFloatType ==FloatType.WX_PAY_RESULT_PAGE
        || nowFloatType ==FloatType.UPDATE_PAGE
        || nowFloatType == FloatType.KEFU_PAGE
        || nowFloatType == FloatType.H5_PAGE
        || nowFloatType == FloatType.NOTICE_PAGE
        || nowFloatType == FloatType.GROUP_AT_SELECT_PAGE
        || nowFloatType == FloatType.MORE_GAME_PAGE
        || nowFloatType == FloatType.MY_PAY_RESULT_PAGE
        || nowFloatType == FloatType.PAY_PAGE) {
            return false;
        }
        return true;
    }

    /**
     * Maps a page type to a fragment through each fragment's getInstance factory, passing bean or
     * serBean where that factory takes one. The result is null for a null type, for
     * GROUP_AT_SELECT_PAGE, which has no fragment, and for any type not listed, so callers must
     * handle null.
     */
    public static BaseFragment getNeedFragment(FloatType floatType, FloatBean bean, FloatSerBean serBean) {
        BaseFragment baseFragment =null;
        if (floatType != null) {
            if (floatType == FloatType.ACCOUNT_LOGIN_FLOAT) {
                 baseFragment = AccountLoginFragment.getInstance();
            }else if (floatType == FloatType.RANDOM_LOGIN_FLOAT) {
                baseFragment = RandomLoginFragment.getInstance(bean);
            }else if (floatType == FloatType.REGISTER_FLOAT) {
                baseFragment = RegisterFragment.getInstance();
            }else if (floatType == FloatType.NORMAL_REGISTER_FLOAT) {
                baseFragment = NormalRegisterFragment.getInstance();
            }else if (floatType == FloatType.FIND_PSD_ONE) {
                baseFragment = FindPsd1Fragment.getInstance();
            }else if (floatType == FloatType.FIND_PSD_TWO) {
                baseFragment = FindPsd2Fragment.getInstance(bean);
            }else if (floatType == FloatType.SELECT_XIAOHAO) {
                baseFragment = XiaoHaoSelectFragment.getInstance();
            }else if (floatType == FloatType.REAL_NAME_PAGE) {
                baseFragment = RealNameFragment.getInstance(serBean);
            }else if (floatType == FloatType.REAL_NAME_STATUS_PAGE) {
                baseFragment = RealNameStatusFragment.getInstance(serBean);
            }else if (floatType == FloatType.FIRST_PAGE) {
                baseFragment = FirstFragment.getInstance(bean);
            }else if (floatType == FloatType.MINE_PAGE) {
                baseFragment = MineFragment.getInstance();
            }else if (floatType == FloatType.CHANGE_PSD_PAGE) {
                baseFragment = ChangePsdFragment.getInstance();
            }else if (floatType == FloatType.PHONE_BIND_PAGE) {
                baseFragment = PhoneBindFragment.getInstance(bean);
            }else if (floatType == FloatType.CHANGE_PHONE_PAGE) {
                baseFragment = ChangePhoneFragment.getInstance();
            }else if (floatType == FloatType.PAY_PAGE) {
                baseFragment = PayFragment.getInstance(bean);
            }else if (floatType == FloatType.WX_PAY_RESULT_PAGE) {
                baseFragment = WxPayResultFragment.getInstance(bean);
            }else if (floatType ==FloatType.GIFT_PAGE) {
                baseFragment = GiftFragment.getInstance();
            }else if (floatType ==FloatType.GIFT_DETAIL_PAGE) {
                baseFragment = GiftDetailFragment.getInstance(bean);
            }else if (floatType ==FloatType.MORE_GAME_PAGE) {
                baseFragment = MoreGameFragment.getInstance();
            }else if (floatType ==FloatType.UPDATE_PAGE) {
                baseFragment = UpdateFragment.getInstance(bean);
            }else if (floatType ==FloatType.KEFU_PAGE) {
                baseFragment = KeFuFragment.getInstance();
            }else if (floatType ==FloatType.H5_PAGE) {
                baseFragment = TheWebFragment.getInstance(bean);
            }else if (floatType ==FloatType.XIAO_HAO_MANAGER) {
                baseFragment = XiaoHaoManagerFragment.getInstance();
            }else if (floatType == FloatType.NOTICE_PAGE) {
                baseFragment = NoticeFragment.getInstance();
            }else if (floatType == FloatType.NOTICE_LIST_PAGE) {
                baseFragment = NoticeListFragment.getInstance();
            }else if (floatType == FloatType.NOTICE_DETAIL_PAGE) {
                baseFragment = NoticeDeatailFragment.getInstance(bean);
            }else if (floatType == FloatType.GONGGAO_PAGE) {
                baseFragment = GongGaoFragment.getInstance(bean);
            }else if (floatType == FloatType.USER_DETAIL_PAGE) {
                baseFragment = UserDetailFragment.getInstance(serBean);
            }else if (floatType == FloatType.GROUP_AT_SELECT_PAGE) {
                //此页面没有对应的Fragment
            }else if (floatType == FloatType.RED_LING_PAGE) {
                baseFragment = LinRedFragment.getInstance(bean);
            }else if (floatType == FloatType.VOICE_ROOM_ADD_PAGE) {
                baseFragment = VoiceRoomAddFragment.getInstance();
            }else if (floatType == FloatType.VOICE_ROOM) {
                baseFragment = VoiceRoomFragment.getInstance(serBean);
            }else if (floatType == FloatType.VOICE_ROOM_PER) {
                baseFragment = YuYinPerFragment.getInstance(bean);
            }else if (floatType == FloatType.MY_PAY_RESULT_PAGE) {
            baseFragment = MyPayResultFragment.getInstance(bean);
        }else if (floatType == FloatType.YOUHUIQUAN_PAGE) {
                baseFragment = YhqFragment.getInstance(bean);
            }else if (floatType == FloatType.YHQ_QUESTION_PAGE) {
                baseFragment = YhqQuestionFragment.getInstance();
            }else if (floatType == FloatType.FULI_PAGE) {
                baseFragment = FuliFragment.getInstance();
            }else if (floatType == FloatType.MORE_PAGE) {
                baseFragment = MoreFragment.getInstance();
            }else if (floatType == FloatType.POINT_SETTING_PAGE) {
                baseFragment = PointSettingFragment.getInstance();
            }else if (floatType == FloatType.LINE_START_PAGE) {
                baseFragment = LinePointFragment.getInstance();
            }else if (floatType == FloatType.RECORD_SETTING) {
                baseFragment = RecordFragment.getInstance();
            }else if (floatType ==FloatType.LINE_POINT_SETTING) {
                baseFragment = LinePointSettingFragment.getInstance();
            }else if (floatType == FloatType.LINE_BACK_PAGE) {
                baseFragment = LineBackFragment.getInstance();
            }else if (floatType == FloatType.REGISTER_SET_PASSWORD) {
                // This branch calls bean.getPara1() and bean.getPara2(), so REGISTER_SET_PASSWORD
                // needs a non-null bean or it throws NullPointerException.
                baseFragment = PhoneSetPsdFragment.getInstance(bean.getPara1(),bean.getPara2());
            }
        }
        return baseFragment;

    }

    /**
     * Picks the width for the given orientation from the two stored screen dimensions, whatever
     * order they were stored in. Portrait uses the shorter side and landscape the longer side:
     * with stored values 1080 and 2340, portrait gives 1080 and landscape gives 2340.
     */
    public static int getScreenWith(ScreenOrientation screenOrientation){

        if (screenOrientation == ScreenOrientation.PORTRAIT
                || screenOrientation == ScreenOrientation.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
            return Math.min(Constants.mScreenWith, Constants.mScreenHeight);
        } else {
            return Math.max(Constants.mScreenWith, Constants.mScreenHeight);
        }
    }

    /**
     * Reads the orientation stored in Constants, not the live device state; both portrait variants
     * count as portrait.
     */
    public static boolean isScreenPortrait(){
        if (Constants.mScreenOrientation == ScreenOrientation.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                || Constants.mScreenOrientation == ScreenOrientation.PORTRAIT){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Mirror of getScreenWith: portrait gives the longer stored side as the height and landscape
     * gives the shorter side, so 1080 and 2340 give 2340 in portrait and 1080 in landscape.
     */
    public static int getScreenHeight(ScreenOrientation screenOrientation){
        if (screenOrientation == ScreenOrientation.PORTRAIT
                || screenOrientation == ScreenOrientation.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
            return Math.max(Constants.mScreenWith, Constants.mScreenHeight);
        } else {
            return Math.min(Constants.mScreenWith, Constants.mScreenHeight);
        }
    }

    /**
     * getRealSize reports the full physical display size, including areas used by system bars, in
     * the current rotation; x is taken as the width.
     */
    public static int getSystemScreenWith(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        return point.x;
    }

    /**
     * Same query as getSystemScreenWith, returning y as the height.
     */
    public static int getSystemScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        return point.y;
    }

    /**
     * dip转为 px（像素）
     * @param context
     * @param dipValue
     * @return
     */
    public static int dip2px(Context context, float dipValue) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel instead of
        // truncating. Example: 10 dp at density 2.75 is 27.5, plus 0.5 is 28.0, which gives 28 px.
        Resources r = context.getResources();
        return (int) (dipValue * r.getDisplayMetrics().density + 0.5f);
    }

    /**
     * @Description 根据手机分辨率从 sp 转为 px
     */
    public static float sp2px(Context context, float spValue) {
        // Uses scaledDensity, so the user's font-size setting is included; the result is left as
        // an unrounded float.
        Resources r = context.getResources();
        return spValue * r.getDisplayMetrics().scaledDensity;
    }

    public static int sp2pxInt(Context context, float spValue) {
        // Integer form of sp2px: 14 sp at scaledDensity 3.0 is 42.0, and after adding 0.5 and
        // casting it gives 42.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * A null context is ignored silently rather than throwing, so callbacks that run after their
     * screen has gone can call this without a check.
     */
    public static void showToast(Context context,String content){

        if (context == null){
            return;
        }
            Toast.makeText(context,content,Toast.LENGTH_SHORT).show();

    }

    /**
     * Validates SDK entry arguments in a fixed order and throws RuntimeException on the first
     * failure: a null context, then a context that is not an Activity, then an empty appId or
     * gameId.
     */
    public static void runtimeExceptionCommon(Context context, String appId, String gameId) {
        if (context == null) {
            throw new RuntimeException("Context is null，( SdkManager.init(Context) 登录上下文不能为null)");
        }else if (!(context instanceof Activity)){
            throw new RuntimeException("Context is not instanceof Activity(登录需要在Activity中进行)");
        }else if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(gameId)) {
            throw new RuntimeException("appId 和 gameId 不能为空");
        }
    }

    /**
     * Marks the login result as having a default alt account when the nested altaccount has a
     * non-empty username. A null loginBean reaches the else branch and the later calls on it, so
     * callers must pass a non-null bean.
     */
    public static void loginSuccess(UserLoginBean loginBean,String name,String psd) {
        if (loginBean!=null&&loginBean.getAltaccount()!=null&&!TextUtils.isEmpty(loginBean.getAltaccount().getUsername())) {

            loginBean.setmIsDefault(true);
        }else {
            loginBean.setmIsDefault(false);
        }
        // Publishes the login globally; getUserId, getImUserSign, needReport, userIsVip,
        // showAdvertDialog and the page logic in loginNext and loginXiaoHaoNext all read
        // Constants.mLoginBean.
        Constants.mLoginBean = loginBean;
        // The channel id is replaced only when the server sends a non-empty cpsName; otherwise any
        // earlier value, or the "cps001" default from getChannelId, stays in use.
        if (loginBean!=null&&!TextUtils.isEmpty(loginBean.getCpsName())) {
            Constants.mChannelId = loginBean.getCpsName();
        }

        Constants.mAdminId = loginBean.getNoticeAdmin();
        // Saves the credentials to the history list first, then stores the whole login bean as the
        // last login, and finally starts the IM login.
        saveLoginRecord(name,psd);
        SpUtils.getInstance().setLastLoginBean(loginBean);
        //登陆im sdk
        TxImUtils.getInstance().loginIm(null);
    }

    /**
     * The layout depends only on the orientation stored in Constants: the portrait resource name
     * in portrait, the landscape one otherwise.
     */
    public static int getOutViewId(Context context,FloatType floatType) {
        if (isScreenPortrait()) {
            return MResourceUtils.getLayoutId(context,"layout_kefu_por");
        }else {
            return MResourceUtils.getLayoutId(context,"layout_kefu_land");
        }
    }

    /**
     * An empty name saves nothing. Otherwise the pair is always stored as the last login record,
     * and then the account history list is updated.
     */
    public static void saveLoginRecord(String name,String psd) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        SpUtils.getInstance().setLastLoginRecord(name,psd);
        //保存历史帐号列表
        ArrayList<AcountPsdBean> recordList = SpUtils.getInstance().getLoginRecord();
        if (recordList!=null&&recordList.size()>0) {
            for (AcountPsdBean bean :recordList ) {
                // Accounts are compared by exact, case-sensitive string equality.
                if (bean!=null&&bean.getAcount()!=null&&bean.getAcount().equals(name)) {
                    //找到相同的
                    boolean psdSame = false ;
                    // If the same account already exists with the same password, the list is left
                    // unchanged, which also keeps its position. A null password on either side
                    // counts as different.
                    if (psd!=null&&bean.getPsd()!=null&&psd.equals(bean.getPsd())) {
                        psdSame = true;
                    }
                    if (psdSame) {
                        return;
                    }else {
                        //帐号相同 密码不一致
                        recordList.remove(bean);
                        // Breaking right after the remove is needed because the for-each iterator
                        // would otherwise throw ConcurrentModificationException on its next step.
                        break;
                    }
                }
            }
        }
        // SpUtils may return null for an empty history; a fresh list is created so the first
        // account can be saved.
        if (recordList==null) {
            recordList = new ArrayList<>();
        }
        // New or changed accounts are appended at the end, and a null password is stored as an
        // empty string. Example: history [a/1, b/2] with input a/3 becomes [b/2, a/3].
        recordList.add(new AcountPsdBean(name,psd==null?"":psd));
        SpUtils.getInstance().setLoginRecord(recordList);

    }

    /**
     * On API levels above 28 the id is Constants.mOaid; on older levels it is Constants.mImei. In
     * both cases an empty value falls back to the UUID from getUuid, which may itself be empty.
     */
    public static String getDeviceId() {
        if (Build.VERSION.SDK_INT > 28) {
            if (!TextUtils.isEmpty(Constants.mOaid)) {
                return Constants.mOaid;
            } else {
                return getUuid();
            }
        }

        if (!TextUtils.isEmpty(Constants.mImei)) {
            return Constants.mImei;
        } else {
            return getUuid();
        }

    }

    /**
     * Uses the application context from SdkManager, so it works without a caller context. It
     * returns an empty string when the factory gives a null UUID.
     */
    private static String getUuid() {
        String resultStr = "";
        DeviceUuidFactory mDeviceUuidFactory = DeviceUuidFactory.getInstance(SdkManager.getApplicationContext());
        UUID tempResult = mDeviceUuidFactory.getDeviceUuid();
        if (tempResult != null && !TextUtils.isEmpty(tempResult.toString())) {
            resultStr = tempResult.toString();
            LogUtils.eOther("获取uuid成功："+resultStr);
        }
        return resultStr;
    }

    /**
     * Reads the channel from the name of a META-INF entry in the installed APK file rather than
     * from its contents. The zip is closed in finally, even after an IOException.
     */
    public static String getChannel(Context context){
        String umChannel = "";
        ApplicationInfo appinfo = context.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        String ret = "";
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                // Only the first matching entry is used, in the zip's own entry order.
                if (entryName.startsWith("META-INF/gamechannel")){
                    ret = entryName;
                    break;
                }
            }
        }catch (IOException e){
            e.printStackTrace();
        }finally {
            if(zipfile != null){
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The entry name is split on underscores and the second part is the channel:
        // "META-INF/gamechannel_abc" gives "abc". With no matching entry ret is empty, split gives
        // one element, and the result is the empty string.
        String[] split = ret.split("_");
        if (split.length >= 2){
            LogUtils.eOther("channel press->:"+ split[1]);
            umChannel = split[1];
        }
        return umChannel;
    }

    /**
     * Scans the APK with the same rules as getChannel, but looks at the third underscore-separated
     * part of the entry name.
     */
    public static void initCloudInStatus(Context context){
        ApplicationInfo appinfo = context.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        String ret = "";
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.startsWith("META-INF/gamechannel")){
                    ret = entryName;
                    break;
                }
            }
        }catch (IOException e){
            e.printStackTrace();
        }finally {
            if(zipfile != null){
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        String[] split = ret.split("_");
        if (split.length>=3){
            String tag = split[2];
            if(!TextUtils.isEmpty(tag)){
                // Only an exact "cloud" tag sets Constants.mIsCloud, as in
                // "META-INF/gamechannel_abc_cloud". This method never sets it back to false.
                if("cloud".equals(tag)){
                    Constants.mIsCloud = true;
                    LogUtils.eOther("云标识:"+tag);
                }
            }
        }
    }

    /**
     * Reads a sub app id from a META-INF entry whose name starts with "META-INF/dyappid", using
     * the application context from SdkManager.
     */
    public static String getDyAppid(){
        String subAppId="";
        ApplicationInfo appinfo = SdkManager.getApplicationContext().getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        String ret = "";
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.startsWith("META-INF/dyappid")){
                    ret = entryName;
                    break;
                }
            }
        }catch (IOException e){
            e.printStackTrace();
        }finally {
            if(zipfile != null){
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The split pattern is a regex, so the plus sign is escaped. "META-INF/dyappid+123" gives
        // "123"; any further plus-separated parts are ignored, and a missing entry gives "".
        String[] split = ret.split("\\+");
        if (split!=null&&split.length>=2){
            subAppId =split[1];
        }
        return subAppId;
    }

    /**
     * Builds the list of promotion channels from one META-INF entry name. It returns an empty
     * list, never null, when no entry starts with "META-INF/tuiguang".
     */
    public static ArrayList<TgBean> getTuiGuangConfig(Context context){
        ArrayList<TgBean> list = new ArrayList<>();

        String pushInfo="";
        ApplicationInfo appinfo = context.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        String ret = "";
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.startsWith("META-INF/tuiguang")){
                    ret = entryName;
                    break;
                }
            }
        }catch (IOException e){
            e.printStackTrace();
        }finally {
            if(zipfile != null){
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        pushInfo =ret;
        if (TextUtils.isEmpty(pushInfo)) {
            return list;
        }
        LogUtils.eOther("pushInfo:"+pushInfo);
        // Channels are separated by plus signs in the entry name. The first piece is the path
        // prefix and is skipped below unless it contains a hyphen.
        String[] pushChannels = pushInfo.split("\\+");
        if (pushChannels!=null&&pushChannels.length>0) {
            LogUtils.eOther("channelNum:"+pushChannels.length);
            for (String channelInfo :pushChannels ) {
                // Each channel must hold hyphen-separated fields. Example:
                // "META-INF/tuiguang+a-b-c-d+e-f" yields one bean (platform a, channel b, app id
                // c, app name d), because "e-f" has only two fields.
                if (!TextUtils.isEmpty(channelInfo)&&channelInfo.contains("-")) {
                    LogUtils.eOther("channelInfo:"+channelInfo);
                    String[] channelDetail = channelInfo.split("-");
                    // Exactly four non-empty fields are required. "a--c-d" splits into four but
                    // has an empty second field, so it is rejected; a trailing hyphen drops the
                    // last field, because String.split removes trailing empty strings.
                    if (channelDetail!=null&&channelDetail.length == 4
                            &&!TextUtils.isEmpty(channelDetail[0])
                            &&!TextUtils.isEmpty(channelDetail[1])
                            &&!TextUtils.isEmpty(channelDetail[2])
                            &&!TextUtils.isEmpty(channelDetail[3])){
                        //如果有
                        LogUtils.eOther("channelDetail:" + channelDetail[0]+"*"+channelDetail[1]+"*"+channelDetail[2]+"*"+channelDetail[3]);
                        TgBean bean = new TgBean();
                        bean.setPlatform(channelDetail[0]);
                        bean.setChannelStr(channelDetail[1]);
                        bean.setAppId(channelDetail[2]);
                        bean.setAppName(channelDetail[3]);
                        list.add(bean);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Like getTuiGuangConfig, but reads the "META-INF/ksfenbao" entry and returns a single bean or
     * null. Null is returned when the entry is missing or the format does not match.
     */
    public static KsFenbaoBean getKsFbConfig(){
        ArrayList<KsFenbaoBean> list = new ArrayList<>();

        String pushInfo="";
        ApplicationInfo appinfo = SdkManager.getApplicationContext().getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        String ret = "";
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.startsWith("META-INF/ksfenbao")){
                    ret = entryName;
                    break;
                }
            }
        }catch (IOException e){
            e.printStackTrace();
        }finally {
            if(zipfile != null){
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        pushInfo =ret;
        if (TextUtils.isEmpty(pushInfo)) {
            return null;
        }
        LogUtils.eOther("kspushInfo:"+pushInfo);
        String[] pushChannels = pushInfo.split("\\+");
        // Only the second plus-separated piece is used, and it must split into exactly two
        // non-empty hyphen-separated parts: "META-INF/ksfenbao+id-name" gives appid "id" and
        // appName "name".
        if (pushChannels!=null&&pushChannels.length>1) {
                String channelInfo = pushChannels[1];
                if (!TextUtils.isEmpty(channelInfo)&&channelInfo.contains("-")) {
                    LogUtils.eOther("ksInfo:"+channelInfo);
                    String[] channelDetail = channelInfo.split("-");
                    if (channelDetail!=null&&channelDetail.length == 2
                            &&!TextUtils.isEmpty(channelDetail[0])
                            &&!TextUtils.isEmpty(channelDetail[1])){
                        //如果有
                        LogUtils.eOther("ksInfoDetail:" + channelDetail[0]+"*"+channelDetail[1]);
                        KsFenbaoBean bean = new KsFenbaoBean();
                        bean.setAppid(channelDetail[0]);
                        bean.setAppName(channelDetail[1]);
                        return bean;
                    }
                }

        }
        return null;
    }


    /**
     * Returns an empty string instead of null, both for a null context and when the settings
     * lookup gives null.
     */
    public static String getAndroidId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    /**
     * Falls back to "cps001" until loginSuccess, or other code, stores a non-empty channel id in
     * Constants.
     */
    public static String getChannelId() {

        if (TextUtils.isEmpty(Constants.mChannelId)) {
            return "cps001";
        }
        return Constants.mChannelId;
    }

    /**
     * Empty string when nobody is logged in or the login bean has no id; the value is sent to the
     * server by getRealNameWay.
     */
    public static String getUserId() {

        if (Constants.mLoginBean != null  && !TextUtils.isEmpty(Constants.mLoginBean.getId())) {
            return Constants.mLoginBean.getId();
        }
        return "";
    }

    /**
     * Finishing 200 ms later through the view's own post queue keeps the refresh animation briefly
     * visible and runs the call on the UI thread.
     */
    private static void refreshComplete(final TwinklingRefreshLayout refreshLayout) {
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.finishRefreshing();
            }
        }, 200);
    }

    private static void loadComplete(final TwinklingRefreshLayout refreshLayout) {
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.finishLoadmore();
            }
        }, 200);
    }

    /**
     * Page index 1 or lower counts as a pull-to-refresh of the first page and stops the refresh
     * header; higher pages stop the load-more footer instead.
     */
    public static void refreshOperate(TwinklingRefreshLayout refreshLayout,int pageIndex){
        if (pageIndex<=1) {
            refreshComplete(refreshLayout);
        }else {
            loadComplete(refreshLayout);
        }
    }

    public static boolean matchStr(String str) {
        // Matches one to five characters in the CJK range U+4E00 to U+9FA5. The ^ and $ anchors
        // make find() test the whole string, so "张三" matches but "张三a" and a six-character name do
        // not.
        String format = "^[\\u4e00-\\u9fa5]{1,5}$";
        Pattern mPattern = Pattern.compile(format);
        Matcher matcher = mPattern.matcher(str);
        return matcher.find();
    }

    /**
     * Masks the middle of an id number for display. Empty input gives "", and eight characters or
     * fewer are returned unmasked.
     */
    public static String cardIdOperate(String cardId) {
        if (TextUtils.isEmpty(cardId)) {
            return "";
        }
        if (cardId.length()<=8) {
            return cardId;
        }else {
            // Keeps the first and last four characters and puts exactly ten asterisks between
            // them, whatever the real length. An 18-character id therefore stays 18 characters
            // long, but a 10-character one becomes 18.
            return cardId.substring(0,4)+"**********"+cardId.substring(cardId.length()-4);
        }
    }

    /**
     * With a URL, Glide loads it and shows res both while loading and on error. Without a URL, res
     * is set directly only when it is positive; with neither, the ImageView is left unchanged.
     */
    public static void loadImgDefault(Context context, String url,ImageView imageView,int res){
        if (!TextUtils.isEmpty(url)) {
            Glide.with(context)
                    .load(url)
                    .error(res)
                    .placeholder(res)
                    .into(imageView);
        }else if(res>0){
            imageView.setImageResource(res);
        }
    }

    /**
     * A resource id of 0 or lower is skipped, leaving whatever image the view already shows.
     */
    public static void loadImgLocal(Context context,int res,ImageView imageView) {
        if (res>0) {
            Glide.with(context).load(res).into(imageView);
        }
    }

    /**
     * Only strings accepted by matchPhoneStr, that is 11 digits starting with 1, are masked;
     * anything else is returned unchanged.
     */
    public static String operatePhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }else if (matchPhoneStr(phone)) {
            // Keeps the first three and last four digits and replaces indices 3 to 6:
            // "13812345678" becomes "138****5678".
            String startNum = phone.substring(0, 3);
            String struct = "****";
            String endNum = phone.substring(7);
            return startNum + struct + endNum;
        }else {
            return phone;
        }
    }

    /**
     * The pattern needs exactly eleven digits beginning with 1; the anchors make find() test the
     * whole string. A null phone makes matcher throw NullPointerException, but operatePhone checks
     * for emptiness first.
     */
    public static boolean matchPhoneStr(String phone) {
        String format = "^1\\d{10}$";
        Pattern mPattern = Pattern.compile(format);
        Matcher matcher = mPattern.matcher(phone);
        return matcher.find();
    }

    public static void hideKeyboardForce(Activity context) {

        InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive() and the focus checks keep hideSoftInputFromWindow from being called without a
        // window token; with no focused view, nothing is hidden.
        boolean isOpen = inputMethodManager.isActive();
        if (isOpen && context.getCurrentFocus() != null && context.getCurrentFocus().getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(context.getCurrentFocus()
                    .getWindowToken(), 0);
        }
    }

    /**
     * Passes the flag value 2 to showSoftInput; the view should be focused and attached for the
     * keyboard to appear.
     */
    public static void showSoftInput(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(view,2);
    }

    /**
     * True only when the logged-in user's real-name type is 1. With no login, -1 is used and the
     * result is false.
     */
    public static boolean needReport() {

        int realType = Constants.mLoginBean == null?-1:Constants.mLoginBean.getRealType();
        if (realType == 1) {
            return true;
        }
        return false;
    }

    /**
     * The argument is in seconds and is multiplied by 1000. The two dates are compared as
     * yyyy-MM-dd strings in the device's default time zone, so 23:59 and 00:01 on consecutive days
     * count as different days.
     */
    public static boolean isNowDay(long timePress) {
        if (timePress<=0) {
            return false;
        }
        long nowTime = System.currentTimeMillis();
        //获取当前时间
        Date date = new Date(nowTime);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String nowTimeStr = simpleDateFormat.format(date);
        //时间戳转换成时间
        Date sd = new Date(timePress*1000);
        String compareTime = simpleDateFormat.format(sd);
        if (nowTimeStr.equals(compareTime)) {
            return true;
        }else {
            return false;
        }
    }

    public static boolean isInstallApp(Context context,String packName) {
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        if(packageInfos != null){
            for(int i = 0; i < packageInfos.size(); i++){
                String packName1 = packageInfos.get(i).packageName;
                if(packName1.equalsIgnoreCase(packName)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Like getDate and getDateForm below, this takes epoch seconds, multiplies by 1000 and formats
     * in the default time zone; zero or negative input returns "".
     */
    public static String getDateToString(long times) {
        if (times<=0){
            return "";
        }
        long time=times*1000;
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy/MM/dd");
        return sf.format(d);
    }

    public static String getDateForm(long times) {
        if (times<=0){
            return "";
        }
        long time=times*1000;
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sf.format(d);
    }
    public static String getDate(long times) {
        if (times<=0){
            return "";
        }
        long time=times*1000;
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(d);
    }

    /**
     * The expiry time is in epoch seconds. Missing or non-positive expiry means not VIP; otherwise
     * it is converted to milliseconds and must be strictly later than now.
     */
    public static boolean userIsVip() {
        long vipEndTime = (Constants.mLoginBean ==null||Constants.mLoginBean.getVip_expiry_time()<=0l)?0l:Constants.mLoginBean.getVip_expiry_time();
        if (vipEndTime<=0l) {
            return false;
        }else {
            vipEndTime =vipEndTime*1000;
            long curTime = System.currentTimeMillis();
            if (vipEndTime>curTime) {
                return true;
            }else {
                return false;
            }
        }
    }

    /**
     * When the box app's package is installed, it is started through an explicit component;
     * otherwise the download URL is fetched and opened through getDownUrl.
     */
    public static void startGameBox(Context context, StepBoxBean bean) {
        String packageName ="com.g07072.gamebox";

        if (hasTheApp(context, packageName)) {
            Intent intent = new Intent();
            // Uses the bean's activity name when given, otherwise the app's default splash
            // activity.
            String componentName = (bean == null || TextUtils.isEmpty(bean.getActivityName())) ? "com.g07072.gamebox.mvp.activity.SplashActivity" : bean.getActivityName();
            intent.setComponent(new ComponentName(packageName, componentName));
            // Extras are added only when a bean is passed; with a null bean the target starts with
            // no extras, not even the game id or package name.
            if (bean != null) {
                if (!TextUtils.isEmpty(bean.getStepInFlag())) {
                    intent.putExtra("EXTRA_IN_KEY", bean.getStepInFlag());
                }
                if (!TextUtils.isEmpty(bean.getPara1())) {
                    intent.putExtra("EXTRA_IN_PARA_1", bean.getPara1());
                }
                if (!TextUtils.isEmpty(bean.getPara2())) {
                    intent.putExtra("EXTRA_IN_PARA_2", bean.getPara2());
                }
                // EXTRA_IN_PARA_3 takes the mini value in preference to para3; only one of the two
                // is sent.
                if (!TextUtils.isEmpty(bean.getMini())) {
                    intent.putExtra("EXTRA_IN_PARA_3", bean.getMini());
                } else if (!TextUtils.isEmpty(bean.getPara3())) {
                    intent.putExtra("EXTRA_IN_PARA_3", bean.getPara3());
                }
                intent.putExtra("EXTRA_IN_GID", Constants.mGameId);
                intent.putExtra("EXTRA_IN_PACKAGE_NAME", getAppPackageName(context));
            }
            // FLAG_ACTIVITY_NEW_TASK is needed because context may be a non-Activity context, such
            // as the application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            context.startActivity(intent);
        } else {
            getDownUrl(context);
        }
    }

    /**
     * Asks the server for the download URL of the box app for the current channel. The request
     * runs on an IO thread and the result is handled on the main thread, so startActivity and the
     * toasts run on the UI thread.
     */
    public static void getDownUrl(Context context) {
        // A TreeMap keeps the request parameters sorted by key.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("cpsName",getChannelId());
        RetrofitFactory.getInstance()
                .getApi(HttpUtils.getHostUrl())
                .getDownUrl(map)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread()) //请求完成后在主线程中执行
                .subscribe(new Observer<JsonBean<DownBoxBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonBean<DownBoxBean> downBoxBeanJsonBean) {
                        if (downBoxBeanJsonBean!=null) {
                            // Opens the URL with ACTION_VIEW only when the code is 200 and a
                            // non-empty downUrl is present. Other codes show the server message if
                            // there is one and otherwise do nothing visible.
                            if (downBoxBeanJsonBean.getCode() == 200&& downBoxBeanJsonBean.getData() != null
                                && !TextUtils.isEmpty(downBoxBeanJsonBean.getData().getDownUrl())) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setData(Uri.parse(downBoxBeanJsonBean.getData().getDownUrl()));
                                context.startActivity(intent);
                            }else {
                                if (!TextUtils.isEmpty(downBoxBeanJsonBean.getMsg())) {
                                    showToast(context,downBoxBeanJsonBean.getMsg());
                                }
                            }
                        }else {
                            showToast(context,"出现错误，请稍后重试");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parse failures show a generic retry message; nothing is
                        // retried automatically.
                        showToast(context,"出现错误，请稍后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Collects every installed package name and tests for exact, case-sensitive equality, unlike
     * isInstallApp and isAPPInstalled, which ignore case. On newer Android versions the
     * installed-package list can be limited by package visibility rules.
     */
    public static boolean hasTheApp(Context context, String packageName) {
        PackageManager manager=context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> installedPackages = manager.getInstalledPackages(0);
        List<String> packageNames=new ArrayList<String>();
        //用于存储所有已安装程序的包名
        if(installedPackages != null){
            for(int i = 0; i < installedPackages.size(); i++){
                String pn = installedPackages.get(i).packageName;
                packageNames.add(pn);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);

    }

    /**
     * 获取手机型号
     *
     * @return
     */
    public static String getSystemModel() {
        return android.os.Build.MODEL;
    }

    /**
     * 获取系统版本
     *
     * @return
     */
    public static String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 获取APP的版本号
     *
     * @return
     */
    public static int getVersionCode(Context context) {
        // Returns -1 when the package info cannot be read. getPackageInfo is called twice, once
        // for the null check and once for the value.
        int versionCode = -1;
        if (getPackageInfo(context) == null) {
            return versionCode;
        }
        versionCode = getPackageInfo(context).versionCode;
        return versionCode;
    }

    /**
     * 获取APP的版本名
     *
     * @return
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        if (getPackageInfo(context) == null) {
            return versionName;
        }
        versionName = getPackageInfo(context).versionName;
        return versionName;
    }

    /**
     * Returns null rather than throwing when the lookup fails, and that null is then passed on as
     * the EXTRA_IN_PACKAGE_NAME extra by startGameBox.
     */
    public static String getAppPackageName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getAppName(Context context) {
        String appName = "";
        try {
            // Appending to "" turns the CharSequence label into a String; on any failure the
            // result stays "".
            appName += context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).loadLabel(context.getPackageManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * 获取应用程序的相关信息
     *
     * @return
     */
    public static PackageInfo getPackageInfo(Context context) {
        // Returns null only on NameNotFoundException; getVersionCode and getVersionName rely on
        // that null.
        PackageManager packageManager = context.getPackageManager();
        try {
            return packageManager.getPackageInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isApkFileExit(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            return true;
        }
        return false;
    }

    /**
     * 安装.
     *
     * @param file   the file
     */
    public static void installApk(Context context, File file) {
        // A missing file is ignored, with no message to the user.
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(
                    context.getApplicationContext(),
                    context.getApplicationContext().getPackageName() + ".fileProvider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } else {
            // Below API 24 a plain file URI is used; no permission grant is needed.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }

    //打开其他apk
    public static void openOtherApp(Context context, String pkgName) {
        if(TextUtils.isEmpty(pkgName)){
            return;
        }
        // getLaunchIntentForPackage returns null for packages that are not installed or have no
        // launcher activity, and in that case nothing is started.
        Intent intent=context.getPackageManager().getLaunchIntentForPackage(pkgName);
        if (intent!=null){
            context.startActivity(intent);
        }
    }

    /**
     * Case-insensitive scan of all installed packages, the same as isInstallApp.
     */
    public static boolean isAPPInstalled(Context context,String packName){
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        if(packageInfos != null){
            for(int i = 0; i < packageInfos.size(); i++){
                String packName1 = packageInfos.get(i).packageName;
                if(packName1.equalsIgnoreCase(packName)){
                    return true;
                }
            }
        }
        return false;
    }

    //判断手机是否安装了qq
    public static boolean isQQClientAvailable(Context context) {
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        if(packageInfos != null){
            for(int i = 0; i < packageInfos.size(); i++){
                String packName = packageInfos.get(i).packageName;
                // Either of the two hard-coded package names counts as the client being present;
                // the match ignores case.
                if(packName.equalsIgnoreCase("com.tencent.qqlite")||packName.equalsIgnoreCase("com.tencent.mobileqq")){
                    return true;
                }
            }
        }
        return false;
       
    }

    /****************
     *
     * 发起添加群流程。
     *
     * @param key 由官网生成的key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     ******************/
    public static boolean joinQQGroup(Context context,String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        try {
            // startActivity throws when no installed app handles the custom URI scheme; that
            // exception is caught and turned into a toast and a false result.
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            showToast(context,"未安装手Q或安装的版本不支持");
            return false;
        }
    }

    //调用QQ客户端进入聊天界面
    public static void toQQ(Context context, String qq) {
        // The client check runs first, so the custom chat URI is opened only when one of the
        // packages tested by isQQClientAvailable is installed.
        if (isQQClientAvailable(context)) {
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else {
            showToast(context,"未安装手机QQ");
        }
    }

    /**
     * If the package is not installed, getLaunchIntentForPackage gives null, startActivity throws,
     * and the exception is only logged.
     */
    public static void toWeChat(Context context){
        try {
            context.startActivity(context.getPackageManager().
                    getLaunchIntentForPackage("com.tencent.mm"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //登录成功带参数的后续操作
    public static void loginNext(Context context, UserLoginBean loginBean, String name, String psd) {
        //登陆成功的 信息保存
        loginSuccess(loginBean,name,psd);
        //判断实名制状态
        int realType = Constants.mLoginBean == null?-1:Constants.mLoginBean.getRealType();

        // A real-name type of 2 skips the server status check and goes straight to account
        // selection; every other value, including -1 for a missing login, asks the server through
        // getRealNameWay first.
        if (realType == 2) {
            loginNextOperate(context,loginBean.getAltaccount());
        }else {
            getRealNameWay(context,loginBean.getAltaccount());
        }

    }

    /**
     * A default alt account with a username is logged in directly; otherwise the alt-account
     * selection page is shown for the user to choose.
     */
    public static void loginNextOperate(Context context, XiaoHaoBean.Item altaccount) {
        if (altaccount!=null&& !TextUtils.isEmpty(altaccount.getUsername())) {
            //有默认小号 直接登录
            loginXiaoHaoNext(context, altaccount);
        }else {
            //没有默认小号 进入小号选择页面
            PageOperaIm.getInstance().showView(FloatType.SELECT_XIAOHAO,false,null,null,1);
        }
    }

    public static void getRealNameWay(Context context, XiaoHaoBean.Item item) {

        // The request body is a JSON object with userId and gameId. It is encrypted through
        // AesCbcUtils before sending, and the response arrives as a JsonPrimitive that ParserUtils
        // decodes.
        JSONObject pp = new JSONObject();

        try {
            pp.put("userId",getUserId());
            pp.put("gameId",Constants.mGameId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitFactory.getInstance()
                .getApi(HttpUtils.getHostUrl())
                .getRealName(AesCbcUtils.getInstance().encrypt(pp.toString()))
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread()) //请求完成后在主线程中执行
                .subscribe(new Observer<JsonPrimitive>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonPrimitive o) {
                        try {
                            JsonBean<RealStatusBean> lineRoomBeanJsonBean = new ParserUtils<RealStatusBean>(){}.parse(o);
                            if (lineRoomBeanJsonBean != null
                                    && lineRoomBeanJsonBean.getCode() == 200) {
                                if (lineRoomBeanJsonBean.getData() != null) {
                                    // Status 1 means already verified, so login continues as
                                    // normal. Status 0 opens the real-name entry page, and any
                                    // other status opens the status page, both carrying the alt
                                    // account in a FloatSerBean so that login can resume
                                    // afterwards.
                                    if (lineRoomBeanJsonBean.getData().getStatus() == 1) {
                                        //已实名 走普通登录流程
                                        loginNextOperate(context,item);
                                    } else {
                                        FloatSerBean serBean = new FloatSerBean();
                                        serBean.setXiaoHaoBean(item);
                                        if (lineRoomBeanJsonBean.getData().getStatus() == 0) {
                                            PageOperaIm.getInstance().showView(FloatType.REAL_NAME_PAGE,false,null,serBean,4);
                                        }else {
                                            PageOperaIm.getInstance().showView(FloatType.REAL_NAME_STATUS_PAGE,false,null,serBean,4);
                                        }
                                    }
                                }else {
                                    // Missing data, a non-200 code, a parse exception and a
                                    // network error all fall back to the normal login path, so a
                                    // failed status check never stops the login.
                                    loginNextOperate(context,item);
                                }
                            } else {
                                loginNextOperate(context,item);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            loginNextOperate(context,item);    
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        loginNextOperate(context,item);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Notifies the game through SdkManager.loginCallBack first, then opens the notice page when
     * noticeStatus is 1 and the first page otherwise.
     */
    public static void loginXiaoHaoNext(Context context, XiaoHaoBean.Item item) {
        SdkManager.getInstance().loginCallBack(context,item);
        if (Constants.mLoginBean!=null&&Constants.mLoginBean.getNoticeStatus() == 1) {
            PageOperaIm.getInstance().showView(FloatType.NOTICE_PAGE,false,null,null,3);
        }else{
            PageOperaIm.getInstance().showView(FloatType.FIRST_PAGE,false,null,null,3);
        }

    }

    /**
     * Computes the chat panel width from the stored screen size. In portrait: the screen width
     * minus two arrow margins plus 32 dp, that is 82 dp (246 px at density 3), minus 155 dp
     * converted by ScreenUtil.
     */
    public static int getChatLayoutWith(Context context) {
        if (CommUtils.isScreenPortrait()) {
            return CommUtils.getScreenWith(ScreenOrientation.PORTRAIT) - CommUtils.dip2px(context,mArrowMar*2+32)-ScreenUtil.dip2px(155);
        }else {
            // In landscape, two fifths of the long side plus 30 dp, minus the same 155 dp.
            // Example: with a 2340 px long side, 2340 * 2 / 5 = 936 before the dp terms are
            // applied.
            int h_g = CommUtils.getScreenWith(ScreenOrientation.LANDSCAPE);
            return h_g * 2 / 5 + CommUtils.dip2px(context, 30) - ScreenUtil.dip2px(155);
        }
    }

    /**
     * Seconds in, full yyyy-MM-dd HH:mm:ss out in the default time zone; zero or negative gives
     * "".
     */
    public static String getDateToStringTime(long times) {
        if (times<=0){
            return "";
        }
        long time=times*1000;
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sf.format(d);
    }

    /**
     * Parses a yyyy-MM-dd HH:mm:ss string and describes how long ago it was, using the largest
     * unit that fits. Empty input, including null, is returned as it is, and a parse failure also
     * returns the original string.
     */
    public static String getFriendlyTime(String time) {

       try {
           if (TextUtils.isEmpty(time)) {
               return time;
           }else {
               SimpleDateFormat sdfnow = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
               Date date = sdfnow.parse(time);
               Date dt1 = new Date();
               //获得两个时间的毫秒时间差异
               long diff = dt1.getTime() - date.getTime();
               long sec = diff / 1000;// 秒
               // A time equal to or later than now is shown as a locale-formatted date instead of
               // a relative phrase.
               if (sec <= 0) {
                   return date.toLocaleString();
               }
               // Units are checked from largest to smallest using fixed 365-day years and 30-day
               // months, and integer division floors the count. Example: 90,000 seconds is under a
               // week but at least 86,400, so the result is "1天前"; 59 seconds gives "刚刚".
               if (sec / (3600 * 24 * 365) > 0) {
                   return sec / (3600 * 24 * 365) + "年前";
               }
               if (sec / (3600 * 24 * 30) > 0) {
                   return sec / (3600 * 24 * 30) + "个月前";
               }
               if (sec / (3600 * 24 * 7) > 0) {
                   return sec / (3600 * 24 * 7) + "周前";
               }
               if (sec / (3600 * 24) > 0) {
                   return sec / (3600 * 24) + "天前";
               }
               if (sec / 3600 > 0) {
                   return sec / 3600 + "小时前";
               }
               if (sec / 60 > 0) {
                   return sec / 60 + "分钟前";
               }
               return "刚刚";
           }
       }catch (Exception e) {
           e.printStackTrace();
       }
       return  time;
    }

    /**
     * Takes seconds, converts them to milliseconds and drops the year when the date falls in the
     * current year. needzhongwen picks Chinese date units over hyphens.
     */
    public static String getDateToStringTimeForm(long times,boolean needzhongwen) {
        if (times<=0){
            return "";
        }
        long time=times*1000;
        Date d = new Date(time);
        // isNowYear takes milliseconds, which is why the converted value is passed rather than
        // times.
        if (isNowYear(time)) {
            return new SimpleDateFormat(needzhongwen?"MM月dd日 HH:mm":"MM-dd HH:mm").format(d);
        }else {
            return new SimpleDateFormat(needzhongwen?"yyyy年MM月dd日 HH:mm":"yyyy-MM-dd HH:mm").format(d);
        }
    }

    /**
     * Takes milliseconds and compares only the yyyy part in the default time zone.
     */
    public static boolean isNowYear(long time) {
        if (time<=0){
            return false;
        }
        long nowTime = System.currentTimeMillis();
        //获取当前时间
        Date date = new Date(nowTime);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
        String nowTimeStr = simpleDateFormat.format(date);
        //时间戳转换成时间
        Date sd = new Date(time);
        String compareTime = simpleDateFormat.format(sd);
        if (nowTimeStr.equals(compareTime)) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * Unlike the other formatters, times is already in milliseconds. The result is "0" for
     * non-positive or past times, so only a future end time is formatted, with the year left out
     * when it is the current year.
     */
    public static String getJinYanTime(long times) {
        if (times<=0){
            return "0";
        }
        String result = "0";
        try {
            Date d = new Date(times);
            if (times>System.currentTimeMillis()) {
                boolean nowYear = isNowYear(times);
                result = new SimpleDateFormat(nowYear?"MM月dd日 HH:mm":"yyyy年MM月dd日 HH:mm").format(d);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * True for null and for the listed camera, media-preview, permission and third-party payment
     * activities; every other Activity gives false.
     */
    public static boolean missTheActivity(Activity activity) {
        if (activity==null) {
            return true;
        }

        if (activity instanceof ImageVideoScanActivity
        ||activity instanceof CameraActivity
        || activity instanceof PermissionRequester.PermissionActivity
        || activity instanceof H5PayActivity
        || activity instanceof H5AuthActivity
        || activity instanceof PayResultActivity
        || activity instanceof AlipayResultActivity
        || activity instanceof H5OpenAuthActivity
        || activity instanceof APayEntranceActivity
        || activity instanceof PayActivity
        || activity instanceof UPPayWapActivity
        ) {
            return true;
        }
        return false;
    }

    /**
     * Empty string when there is no login or the login bean has no user signature.
     */
    public static String getImUserSign() {
        if (Constants.mLoginBean==null||TextUtils.isEmpty(Constants.mLoginBean.getUserSig())) {
            return "";
        }
        return Constants.mLoginBean.getUserSig();
    }

    /**
     * Reads the channel through HumeSDK.getChannel with the application context and logs it before
     * returning; the value is passed through unchanged.
     */
    public static String getDyChannel(){
        String channel = HumeSDK.getChannel(SdkManager.getApplicationContext());
        LogUtils.eOther("DouYinChannel:"+channel);
        return channel;
    }

    //生成二维码 内容 宽 高
    public static Bitmap createQRCodeBitmap(String content, int width, int height) {
        // Empty content and negative sizes return null; a WriterException while encoding also
        // returns null.
        if (TextUtils.isEmpty(content)) return null;
        if (width < 0 || height < 0) return null;

        try {
            // 用于设置QR二维码参数
            Hashtable<EncodeHintType, Object> qrParam = new Hashtable<>();
            // 设置字符编码
            qrParam.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            qrParam.put(EncodeHintType.MARGIN, "1"); // 设置二维码边的空度，非负数
            // 实例化QR二维码的画笔
            QRCodeWriter writer = new QRCodeWriter();

            // 参数顺序分别为：编码内容、编码类型、生成图片宽度、生成图片高度、设置参数
            BitMatrix encode = writer.encode(content, BarcodeFormat.QR_CODE, width, height, qrParam);

            // One ARGB int per pixel, stored row by row: the pixel at (x, y) is at index y * width
            // + x, the layout that setPixels expects with a stride of width.
            int[] mPixels = new int[width * height];

            /**
             *   我们要生成的这个二维矩阵的原点（0,0）在图片的    左上角
             *
             *   该循环是为了 讲BitMatrix 中的值  转移到  一个图片上像素点上来
             */
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                        /**
                         * 下面这里 按照二维码的算法 ，
                         * 逐个生成二维码的图片，
                         * 两个for循环是图片横列扫描的结果
                         */
                        if (encode.get(x, y)) {
                            // Set modules become opaque black and clear ones opaque white, so the
                            // code has a white background even where the image has no margin.
                            mPixels[y * width + x] = Color.parseColor("#000000");
                        } else {
                            mPixels[y * width + x] = Color.parseColor("#FFFFFF");
                        }
                }
            }

            /**
             *
             *   生成二维码图片的格式，使用ARGB_8888
             *
             */
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // 将像素数组写入图片
            bitmap.setPixels(mPixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    //获取应用对应的icon
    public static int getAppIcon(Context context) {
        // Returns 0 when the package info cannot be read or the application declares no icon.
        int icon = 0;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            icon = applicationInfo.icon;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return icon;
    }

    /**
     * Single-method callback used by saveLinePoint; success() runs only for a 200 response.
     */
    public interface RequestLister {

        void success();
    }

    public static String getDrawablePath(int res){
        // The cast means res must resolve to a BitmapDrawable; a vector or shape drawable throws
        // ClassCastException here, outside the try block.
        Bitmap bitmap = ((BitmapDrawable) (SdkManager.getApplicationContext().getResources().getDrawable(res))).getBitmap();
        String filename = System.currentTimeMillis()+"_flag.png";
        // Writes to a "drawable" folder at the root of external storage under a timestamped name,
        // so each call creates a new file and needs storage write access.
        String saveDir= Environment.getExternalStorageDirectory() + File.separator + "drawable"+File.separator;
        IOUtils.createFolder(saveDir);
        try {
            OutputStream outStream = new FileOutputStream(saveDir+ filename);
            bitmap.compress(Bitmap.CompressFormat.PNG,100,outStream);
            outStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The path is returned even if writing failed inside the try, so the file may not exist.
        return saveDir+filename;
    }

    /**
     * Reads the whole file and returns it Base64-encoded with DEFAULT flags, which insert line
     * breaks. It returns null for an empty path or on any read failure.
     */
    public static String imageToBase64(String path){
        if(TextUtils.isEmpty(path)){
            return null;
        }
        String result=null;
        FileInputStream input = null;
        try {
            input = new FileInputStream(path);
            // The buffer is sized from available(), and a single read fills it.
            byte[] bytes=new byte[input.available()];
            input.read(bytes);
            result= Base64.encodeToString(bytes,Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            if(input!=null){
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Returns the FrameLayout with android.R.id.content, the container that holds the activity's
     * own layout. It returns null for a null activity or when the lookup throws.
     */
    public static FrameLayout getActivityRoot(Activity activity){

        if (activity == null){
            return null;
        }

        try {

            Window w = activity.getWindow();
            View decorView = w.getDecorView();

            return decorView.findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.eOther(e.getMessage());
        }
        return null;

    }

    /**
     * 对图片进行缩放
     * @param bitmap
     * @param f 放大倍数  0~1之间代表缩小，等于1时比例不变，（1，∞）代表放大
     * @return
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float f) {
        if (bitmap == null) return null;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix m = new Matrix();
        m.preScale(f, f);
        // Scales both axes by the same factor f: a 200x100 bitmap with f = 0.5 becomes 100x50.
        Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, m, false);
        // The source bitmap is recycled whenever a new one is returned, so callers must stop using
        // the bitmap they passed in. When Android returns the same object, as with f = 1, nothing
        // is recycled.
        if (resizeBitmap != bitmap) {
            bitmap.recycle();
        }
        return resizeBitmap;
    }

    /**
     * 将秒转换为时分秒
     * @param seconds
     * @return 时：分：秒
     */
    public static String getTime(int seconds) {
        // Formats a count of seconds as HH:MM:SS with two-digit zero padding; hours past 99 simply
        // grow wider.
        String hour = "0";
        String minute = "0";
        String second = "0";

        if (seconds < 10) {
            second = "0" + seconds;
            return "00:00:" + second;
        } else if (seconds < 60) {
            second = seconds + "";
            return "00:00:" + second;
        } else if (seconds < 60 * 60) {
            // Under one hour: 125 seconds gives minute 2 and second 5, giving "00:02:05".
            minute = String.valueOf(seconds / 60);
            second = String.valueOf(seconds - (Integer.valueOf(minute)) * 60);
            if (Integer.valueOf(minute) < 10) {
                if (Integer.valueOf(second) < 10) {
                    return "00:0" + minute + ":0" + second;
                } else {
                    return "00:0" + minute + ":" + second;
                }
            } else {
                if (Integer.valueOf(second) < 10) {
                    return "00:" + minute + ":0" + second;
                } else {
                    return "00:" + minute + ":" + second;
                }
            }
        } else {
            // One hour or more: 3725 seconds gives hour 1, minute (3725 - 3600) / 60 = 2 and
            // second 5, giving "01:02:05".
            hour = String.valueOf(seconds / (60 * 60));
            minute = String.valueOf((seconds - (Integer.valueOf(hour)) * 60 * 60) / 60);
            second = String.valueOf(seconds - (Integer.valueOf(hour)) * 60 * 60 - Integer.valueOf(minute) * 60);
            if (Integer.valueOf(hour) < 10) {
                if (Integer.valueOf(minute) < 10) {
                    if (Integer.valueOf(second) < 10) {
                        return "0" + hour + ":0" + minute + ":0" + second;
                    } else {
                        return "0" + hour + ":0" + minute + ":" + second;
                    }
                } else {
                    if (Integer.valueOf(second) < 10) {
                        return "0" + hour + ":" + minute + ":0" + second;
                    } else {
                        return "0" + hour + ":" + minute + ":" + second;
                    }
                }
            } else {
                if (Integer.valueOf(minute) < 10) {
                    if (Integer.valueOf(second) < 10) {
                        return hour + ":0" + minute + ":0" + second;
                    } else {
                        return hour + ":0" + minute + ":" + second;
                    }
                } else {
                    if (Integer.valueOf(second) < 10) {
                        return hour + ":" + minute + ":0" + second;
                    } else {
                        return hour + ":" + minute + ":" + second;
                    }
                }
            }
        }
    }

    /**
     * 将毫秒换算成 分:秒:毫秒 字符串
     * @param millisecond
     * @return
     */
    public static String getTimeMs(long millisecond) {
        // Negative input returns the zero string; any other value is broken into parts by repeated
        // division with remainder.
        if (millisecond < 0) {
            return "00:00:000";
        }
        long sss = millisecond;
        long stateMillisecond = 1000 * 60 * 60 * 24;//一天的毫秒数
        long fen = 60 * 1000;
        long miao = 1000;
        long day = sss / stateMillisecond;
        sss = sss - ((sss / stateMillisecond) * stateMillisecond);
        long hour = sss / (3600 * 1000);
        sss = sss - ((sss / (3600 * 1000)) * (3600 * 1000));
        long minute = sss / (fen);
        sss = sss - ((sss / (fen)) * (fen));
        long second = sss / miao;
        // Example: 3,723,456 ms leaves 0 days, 1 hour, 2 minutes, 3 seconds and 456 ms.
        long millisecond1 = sss - ((sss / miao) * miao);

        String dayStr = day < 10 ? "0" + day : day + "";
        String hourStr = hour < 10 ? "0" + hour : hour + "";
        String minuteStr = minute < 10 ? "0" + minute : minute + "";
        String secondStr = second < 10 ? "0" + second : second + "";
        String millisecond1tr = millisecond1 < 10 ? "0" + millisecond1 : millisecond1 + "";
        // The two steps pad milliseconds to three digits: 5 becomes "05" and then "005", and 45
        // becomes "045".
        String millisecond2tr = millisecond1 < 100 ? "0" + millisecond1tr : millisecond1tr;
        // Only minutes, seconds and milliseconds go into the result, so the example above gives
        // "02:03:456".
        return minuteStr + ":" + secondStr + ":" + millisecond2tr;
    }

    /**
     * 判断点击位置是否在目标View中
     * @param view 目标控件
     * @param x 点击分x坐标
     * @param y 点击的y坐标
     * @return
     */
    public static boolean isClickInView(View view, int x, int y) {
        int[] location = new int[2];
        // Uses screen coordinates, so x and y must also be raw screen coordinates, for example
        // from getRawX and getRawY.
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        // Both edges are inclusive and the size comes from the measured dimensions, so a view that
        // has not been measured yet covers only its top-left point.
        return x >= left && x <= right && y >= top && y <= bottom;
    }

    public static void playVideoBySystem(Context context,String url) {
        if(TextUtils.isEmpty(url)){
            return;
        }
        Uri uri = Uri.parse(url);
        //调用系统自带的播放器
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "video/*");
        try{
            context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
            showToast(context,"未发现可用系统播放器");
        }
    }

    /**
     * Serializes the bean with Gson and encrypts it through AesCbcUtils before sending. If
     * serialization throws, the empty string is encrypted and sent.
     */
    public static void saveLinePoint(LinePointOutBean pointBean, RequestLister requestLister) {
        String content="";
        try {
            Gson gson = new Gson();
            content=gson.toJson(pointBean);
        }catch (Exception e){
            e.printStackTrace();
        }
        RetrofitFactory.getInstance()
                .getApi(HttpUtils.getHostUrl())
                .saveLinePoint(AesCbcUtils.getInstance().encrypt(content))
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread()) //请求完成后在主线程中执行
                .subscribe(new Observer<JsonPrimitive>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonPrimitive o) {
                        try {
                            JsonBean<NoBean> lineRoomBeanJsonBean = new ParserUtils<NoBean>(){}.parse(o);
                            if (lineRoomBeanJsonBean != null) {
                                // Code 200 triggers the listener, if one was given. Any other code
                                // shows the server message only when it is non-empty, and
                                // otherwise fails silently.
                                if (lineRoomBeanJsonBean.getCode() == 200) {
                                    if (requestLister != null){
                                        requestLister.success();
                                    }
                                } else if (!TextUtils.isEmpty(lineRoomBeanJsonBean.getMsg())) {
                                    showToast(SdkManager.getApplicationContext(),lineRoomBeanJsonBean.getMsg());
                                }
                            } else {
                                showToast(SdkManager.getApplicationContext(),"保存失败，请稍后重试");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast(SdkManager.getApplicationContext(),"保存失败，请稍后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Resolves the string with the application context from SdkManager, so it needs no caller
     * context.
     */
    public static String getString(int res){
        return SdkManager.getApplicationContext().getString(res);
    }

    /**
     * Shows the advert dialog at most once, and only when the flag is set, the current activity
     * exists and is not destroyed, and the login enables adverts with advert data present.
     */
    public static void showAdvertDialog() {
        if (Constants.mNeedShowAdvert && SdkManager.mNowActivity!=null&&!SdkManager.mNowActivity.isDestroyed() && Constants.mLoginBean != null && Constants.mLoginBean.getIsAdverts() == 1 && Constants.mLoginBean.getAdverts() != null) {
            // The flag is cleared before the dialog is shown, so a second call can't show another
            // dialog even if the first is still on screen.
            Constants.mNeedShowAdvert = false;
            AdvertDialog advertDialog = new AdvertDialog(SdkManager.mNowActivity);
            advertDialog.show();
        }
    }

    /**
     * 保存图片到相册
     *
     * @param imageView
     */
    public static boolean saveImgToGallery(ImageView imageView) {
        // Saves the ImageView's current image as a JPEG at quality 100 in the shared image
        // collection; any exception, including a non-bitmap drawable, returns false.
        try {
            Drawable drawable = imageView.getDrawable();
            if (drawable == null) {
                return false;
            }
            ContentValues values = new ContentValues();
            // 内容解析者照片类型
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Uri uri;
            OutputStream os;
            // Inserting a row with only the MIME type set lets MediaStore choose the file name and
            // location; a null URI means the insert was refused.
            uri = imageView.getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return false;
            }
            os = imageView.getContext().getContentResolver().openOutputStream(uri);
            // The drawable must be a BitmapDrawable; other drawable types fail this cast and the
            // method returns false.
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
            os.close();

            // 更新相册
            Intent intent = new Intent("com.android.camera.NEW_PICTURE", uri);
            imageView.getContext().sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
