/*
 * Sends an activation, registration or payment event to the SDK's own server. reportInfo chooses
 * which device identifier must be present by Android version, and only then calls shangbao.
 * shangbao builds a JSON payload of the event, channel, game id, device ids and amount, encrypts
 * its text with AesCbcUtils, and posts it through the Retrofit thirdReport call. The request runs
 * on the io scheduler and its callbacks on the main thread; nothing is returned to the caller, and
 * errors are only logged.
 */
package com.brarolin.sdk.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.utils.net.HttpUtils;
import com.brarolin.sdk.utils.net.RetrofitFactory;
import com.brarolin.sdk.utils.shangla.utils.LogUtil;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * 第三方上报
 */
public class ThirdReportUtils {

    /**
     * 1. 激活上报 2. 注册上报  3. 支付上报
     * active register  pay 3个枚举值
     */
    public static String ACTIVE = "active";
    public static String REGISTER= "register";
    public static String PAY= "pay";

    /**
     * money may be null and is then sent as "". Nothing is sent for a null context, or when the
     * identifier for this Android version is empty, for example on API 29 with no Constants.mOaid.
     */
    public static void reportInfo(Context context, String event, String money){
        if(context == null){
            return;
        }

        // Only the identifier checked here differs by version; shangbao sends both mImei and mOaid
        // either way.
        if(Build.VERSION.SDK_INT > 28) {
            //android10及以上上报oaid
            if(!TextUtils.isEmpty(Constants.mOaid)){
                //上报接口
                shangbao(context, event, money);
            }
        } else {
            //android10以下上报imei
            if(!TextUtils.isEmpty(Constants.mImei)){
                //上报接口
                shangbao(context, event, money);
            }
        }

    }


    private static void shangbao(Context context, String event, String money) {
        // A null or empty event sends no request.
        if(TextUtils.isEmpty(event)){
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("event", event);
            jsonObject.put("cpsName", CommUtils.getChannelId());
            jsonObject.put("gameId", Constants.mGameId);
            // Null values are replaced with "" because JSONObject.put with a null value drops the
            // key, so every field stays present in the payload.
            jsonObject.put("imei", Constants.mImei == null ? "" : Constants.mImei);
            jsonObject.put("oaid", Constants.mOaid == null ? "" : Constants.mOaid);
            jsonObject.put("androidId", CommUtils.getAndroidId(context));
            jsonObject.put("money", (money == null ? "" : money));
            jsonObject.put("deviceType", "Android");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The whole JSON text travels encrypted as the single parameter pInfo.
        String pInfo = AesCbcUtils.getInstance().encrypt(jsonObject.toString());

        Observable<JsonPrimitive> thirdReport = RetrofitFactory.getInstance().getApi(HttpUtils.getHostUrl()).thirdReport(pInfo);
        thirdReport.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }
                    @Override
                    public void onNext(@NonNull JsonPrimitive jsonPrimitive) {
                        try {
                            // The anonymous ParserUtils subclass keeps NoBean as its type
                            // argument; parse errors are caught and printed.
                            JsonBean<NoBean> jsonBean = new ParserUtils<NoBean>(){}.parse(jsonPrimitive);
                            if (jsonBean != null) {
                                int code = jsonBean.getCode();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(@NonNull Throwable error) {
                        // Network and server errors are only logged.
                        LogUtil.e("pys---" + error.getMessage());
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }
}
