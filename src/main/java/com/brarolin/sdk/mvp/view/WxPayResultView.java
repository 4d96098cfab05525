/*
 * Shows the WeChat payment step and reports how it ended. initData takes one of three paths:
 * render mFaceUrl as a QR code; in cloud mode, forward mUrlStr over a binder that getVmService
 * looked up in initView; or load mUrlStr in a WebView that hands non-HTTP links to another
 * activity through mFragment. The return and confirm buttons either report a cancel directly or
 * ask mPresenter to check the order. The order result arrives in checkOrderStatusSuccess, which
 * tells SdkManager.mPayCallLister, fires analytics on success, removes this page and shows the
 * small view again. In cloud mode, initView must run before initData so that mVmService is set
 * when sendMessage runs.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.PayBackBean;
import com.brarolin.sdk.fragment.WxPayResultFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.WxPayResultContract;
import com.brarolin.sdk.mvp.presenter.WxPayResultPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.LogUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PayStatus;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.ThirdReportUtils;
import com.brarolin.sdk.utils.ThirdSdkReport;
import com.brarolin.sdk.utils.UMUtils;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.utils.floatview.SmallViewIm;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class WxPayResultView extends BaseView implements WxPayResultContract.View, View.OnClickListener {
    private ImageView mTopReturn, mImgTop;
    private TextView mContentTitle,mDesTxt,mSureTxt;
    private WxPayResultPresenter mPresenter;
    private String mUrlStr;
    private WebView mWebView;
    private String mTradeNo;
    private WxPayResultFragment mFragment;
    private FloatBean.PayBean mBean;
    private String mFaceUrl;
    private boolean mIsMoni;

    /**
     * Only stores its arguments. The views are bound later, in initView.
     */
    public WxPayResultView(WxPayResultFragment fragment, Context context, String urlStr, String tradeNo, FloatBean.PayBean bean,String faceUrl,boolean isMoni) {
        super(context);
        mFragment = fragment;
        mUrlStr = urlStr;
        mTradeNo = tradeNo;
        mBean = bean;
        mFaceUrl = faceUrl;
        mIsMoni = isMoni;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.mPresenter = (WxPayResultPresenter) presenter;
    }

    @Override
    public void initView() {
        mTopReturn = MResourceUtils.getView(mView, "top_return");
        mContentTitle = MResourceUtils.getView(mView, "view_title");
        mDesTxt = MResourceUtils.getView(mView, "des_txt");
        mImgTop = MResourceUtils.getView(mView, "img_top");
        mSureTxt = MResourceUtils.getView(mView, "sure_txt");
        mWebView = MResourceUtils.getView(mView, "webview");
        mTopReturn.setOnClickListener(this);
        mSureTxt.setOnClickListener(this);
        // The binder is looked up here, before initData needs it for sendMessage.
        if(Constants.mIsCloud) {
            getVmService();
        }
    }

    @Override
    public void initData() {
        // The QR branch requires a non-empty mFaceUrl. Without one, even mIsMoni falls through to
        // the cloud or WebView path.
        if ((mIsMoni || (Constants.mIsCloud && Constants.mCloudIsMoni == 1)) && !TextUtils.isEmpty(mFaceUrl)) {//模拟支付
            mContentTitle.setText("微信面对面支付");
            mDesTxt.setText("使用手机在微信中扫码支付");
            // The QR bitmap is 80dp square, converted to pixels for this device. A null bitmap
            // leaves the image unchanged.
            Bitmap bitmap = CommUtils.createQRCodeBitmap(mFaceUrl, CommUtils.dip2px(mContext,80), CommUtils.dip2px(mContext,80));
            if(bitmap != null){
                mImgTop.setImageBitmap(bitmap);
            }
        } else {
            if(Constants.mIsCloud){
                // In cloud mode the URL is not loaded locally. It is forwarded as message type 333
                // with client type "wx".
                sendMessage(333,mUrlStr,"wx");
            }else {
                mContentTitle.setText("微信支付");
                // Without the WeChat package installed, the method returns before the WebView is
                // set up, so nothing loads.
                if (!CommUtils.isInstallApp(mContext, "com.tencent.mm")) {
                    showToast("请安装微信后再进行付款！");
                    return;
                }
                mWebView.getSettings().setJavaScriptEnabled(true);
                mWebView.getSettings().setLoadsImagesAutomatically(true);
                mWebView.getSettings().setAppCacheEnabled(false);
                mWebView.getSettings().setDomStorageEnabled(true);
                mWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        super.onReceivedSslError(view, handler, error);
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Only http and https URLs stay in the WebView (returning false). Any
                        // other scheme is opened with ACTION_VIEW, started from mFragment with
                        // request code 1001 so the result reaches that fragment. Returning true
                        // stops the WebView from loading it. Constants.mStopNoOperate is set
                        // before leaving.
                        if (!url.startsWith("http:") && !url.startsWith("https:")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            Constants.mStopNoOperate = true;
                            mFragment.startActivityForResult(intent, 1001);
                            return true;
                        }
                        return false;
                    }
                });
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", "http://sdk.paybox.example");
                // The Referer header is sent with this first request only, not with later
                // navigations.
                mWebView.loadUrl(mUrlStr, extraHeaders);
            }
        }
    }

    private IBinder mVmService;
    private void getVmService() {
        // The service name is chosen by SDK level: API 27 uses "business", every other level uses
        // "RedfingerRomService".
        if (Build.VERSION.SDK_INT == 27) {
            getService("business");
        } else {
            getService("RedfingerRomService");
        }

    }
    private void getService(String serviceName) {

            // A live binder is reused, so repeated calls do no new lookup.
            if (mVmService != null && mVmService.isBinderAlive()) {

                return;
            }
            try {
                // ServiceManager.getService is static, so it is invoked with a null receiver. A
                // null result or any exception leaves mVmService unchanged and shows a toast.
                Class<?> ServiceManager = Class.forName("android.os.ServiceManager");
                Method getService = ServiceManager.getMethod("getService", String.class);
                getService.setAccessible(true);
                Object service = getService.invoke(null, serviceName);
                if (service != null) {

                    mVmService = (IBinder) service;

                } else {
                    showToast("获取云服务失败");

                }
            } catch (Exception e) {
                showToast("获取云服务报错:");
            }
    }
    /**
     * Transaction code passed to transact for every forwarded message.
     */
    private static final int    CODE_MSG_FORWARD = 25;
    /**
     * Writes type, content and messageClientType into the parcel in that order, which the
     * receiving side must read in the same order. Flags 0 make the call synchronous, so the reply
     * is filled when transact returns. A reply int of 1 is logged as delivered; any other value is
     * toasted. If the binder is missing or dead, only a toast is shown.
     */
    public void sendMessage(int type, String content, String messageClientType) {

        if (mVmService != null  && mVmService.isBinderAlive()) {
            try {
                Parcel data = Parcel.obtain();
                data.writeInt(type);
                data.writeString(content);
                data.writeString(messageClientType);
                Parcel reply = Parcel.obtain();
                boolean transact = mVmService.transact(CODE_MSG_FORWARD, data, reply, 0);

                if (transact) {
                    LogUtils.eOther("send message to VM success!");

                } else {
                    showToast("send message to VM failed!");
                }
                data.recycle();
                int result = reply.readInt();
                if (result == 1) {
                    LogUtils.eOther("VM sent the message to remote success!");

                } else {
                    showToast("VM sent the message to remote failed! result: " + result);

                }
                reply.recycle();

            } catch (RemoteException ex) {

                showToast("sendMessage exception");
            }
        } else {
            showToast("send message but VM service is not available!");
        }
    }

    @Override
    public void checkOrderStatusSuccess(int code) {
        // The money field is taken from mBean when present. Codes 0, 1 and 2 map to cancel,
        // success and failure. Any other code leaves the message empty, so no toast is shown, but
        // the callback and page teardown still run.
        PayBackBean backBean = new PayBackBean();
        if(mBean != null){
            backBean.setMoney(""+mBean.getOriginalPrice());
        }
        if(code == 0){
            backBean.setStatus(PayStatus.NO_STATUS);
            backBean.setMsg("取消支付");
        }else if(code == 1){
            // Analytics are sent only for code 1, before the success status is reported.
            maiDian();
            backBean.setStatus(PayStatus.SUCCESS);
            backBean.setMsg("支付成功");
        }else if(code == 2){
            backBean.setStatus(PayStatus.FAIL);
            backBean.setMsg("支付失败");
        }
        if(!TextUtils.isEmpty(backBean.getMsg())){
            showToast(backBean.getMsg());
        }
        if(SdkManager.mPayCallLister != null){
            SdkManager.mPayCallLister.payBackResult(backBean);
        }
        PageOperaIm.getInstance().remove();
        SmallViewIm.getInstance().show();
    }

    /**
     * 支付打点
     */
    private void maiDian() {
        // Every field defaults to "" when mLoginBean or mBean is null, so the reporting calls
        // always receive non-null strings.
        String userId = "";
        if(Constants.mLoginBean != null){
            userId = ""+Constants.mLoginBean.getUsername();
        }
        String price = "";
        String productName = "";
        String role_id = "";
        String server_id = "";
        if(mBean != null){
            price = ""+mBean.getOriginalPrice();
            productName = ""+mBean.getProductName();
            role_id = ""+mBean.getRoleId();
            server_id = ""+mBean.getServerId();
        }
        // The same values go to both UMUtils calls and the third-party reporters, with mTradeNo as
        // the order id.
        UMUtils.payMaiDian(mContext,userId, CommUtils.getChannelId(),CommUtils.getDeviceId(),"微信",price,productName,role_id,server_id,mTradeNo);
        UMUtils.firstPayMaiDian(mContext,userId,CommUtils.getChannelId(),CommUtils.getDeviceId(),"微信",price,productName,role_id,server_id,mTradeNo);
        ThirdSdkReport.dyPayReport("",productName,mTradeNo,"微信","¥",price);//抖音
        ThirdSdkReport.ksPay(price);//快手支付打点
        ThirdSdkReport.aliPayEvent(price);//阿里
        ThirdSdkReport.baiduPay(price);//百度
        ThirdReportUtils.reportInfo(mContext,ThirdReportUtils.PAY,""+price);
    }

    @Override
    public void onClick(View v) {
        // When CommUtils.isFastClick() returns false, the click is ignored.
        if(!CommUtils.isFastClick()){
            return;
        }
        if(v.getId() == mTopReturn.getId() || v.getId() == mSureTxt.getId()){
            // When both the user id and the trade number are empty, there is nothing to query. A
            // cancel is reported locally with the same callback and teardown as
            // checkOrderStatusSuccess.
            if(TextUtils.isEmpty(CommUtils.getUserId()) && TextUtils.isEmpty(mTradeNo)){//没有单号时不调接口
                PayBackBean backBean = new PayBackBean();
                if(mBean != null){
                    backBean.setMoney(""+mBean.getOriginalPrice());
                }
                backBean.setStatus(PayStatus.NO_STATUS);
                backBean.setMsg("取消支付");
                if(SdkManager.mPayCallLister != null){
                    SdkManager.mPayCallLister.payBackResult(backBean);
                }
                PageOperaIm.getInstance().remove();
                SmallViewIm.getInstance().show();
            }else {
                // Otherwise the presenter checks the order with the server, and its outcome comes
                // back through checkOrderStatusSuccess.
                mPresenter.checkOrderStatus(CommUtils.getUserId(), mTradeNo);
            }
        }
    }
}
