/*
 * Runs one payment attempt inside the floating panel. The constructor captures the pay type, trade
 * number, order string, product bean and QR URL. initData then picks a route: a QR code drawn from
 * mFaceUrl, the Alipay SDK on a pool thread, or the UnionPay plugin. When Constants.mIsCloud is
 * set, the Alipay and UnionPay routes instead forward the order string over the Binder that
 * initView fetched through getVmService. Tapping back or confirm asks MyPayResultPresenter for the
 * order status. Its answer in checkOrderStatusSuccess becomes a PayBackBean for
 * SdkManager.mPayCallLister, after which the panel is removed and the small float view is shown
 * again.
 */
package com.brarolin.sdk.mvp.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.PayBackBean;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.MyPayResultContract;
import com.brarolin.sdk.mvp.presenter.MyPayResultPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.LogUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PayStatus;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.ThirdReportUtils;
import com.brarolin.sdk.utils.ThirdSdkReport;
import com.brarolin.sdk.utils.ThreadPoolManager;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.utils.floatview.SmallViewIm;
import com.unionpay.UPPayAssistEx;

import java.lang.reflect.Method;

public class MyPayResultView extends BaseView implements MyPayResultContract.View,View.OnClickListener {

    private TextView mSureTxt,mContentTitle,mDesTxt;
    private ImageView mTopReturn, mImgTop;
    /**
     * Only mMainDianPayWay gets an initial value (""), and the constructor assigns the rest.
     * mMainDianPayWay is set only on the Alipay-app and UnionPay routes, stays "" on the QR route,
     * and is passed to the payment report.
     */
    private String mTradeNo, mPayNeed,mPayType, mMainDianPayWay = "";
    private FloatBean.PayBean mBean;
    private MyPayResultPresenter mPresenter;
    private boolean mIsMoni;
    private String mFaceUrl;
    /**
     * Binder found by getService and reused for as long as isBinderAlive() is true.
     */
    private IBinder mVmService;
    /**
     * Transaction code used for every order forwarded through mVmService.transact.
     */
    private static final int CODE_MSG_FORWARD = 25;


    public MyPayResultView(Context context,String mPayType, String tradeNo, String payNeed, FloatBean.PayBean bean,boolean isMoni,String faceUrl) {
        super(context);
        mBean = bean;
        this.mPayType = mPayType;
        this.mTradeNo = tradeNo;
        this.mPayNeed = payNeed;
        this.mIsMoni=isMoni;
        this.mFaceUrl=faceUrl;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter=(MyPayResultPresenter)presenter;
    }

    @Override
    public void initView() {
        mTopReturn = MResourceUtils.getView(mView, "top_return");
        mContentTitle = MResourceUtils.getView(mView, "view_title");
        mSureTxt = MResourceUtils.getView(mView, "sure_txt");
        mDesTxt = MResourceUtils.getView(mView, "des_txt");
        mImgTop= MResourceUtils.getView(mView,"img_top");
        mTopReturn.setOnClickListener(this);
        mSureTxt.setOnClickListener(this);

        mContentTitle.setText("支付");
        mDesTxt.setText("请进行支付");
        // The cloud binder is fetched in initView so that sendMessage in initData has it, provided
        // initView runs first.
        if (Constants.mIsCloud){
            getVmService();
        }
    }

    @Override
    public void initData() {
        // An empty pay type only shows a toast; nothing is reported to SdkManager.mPayCallLister
        // here.
        if (TextUtils.isEmpty(mPayType)){
            showToast("获取支付方式失败，请返回重试");
            return;
        }
        if (mPayType.equals("zfb")) {
            // The QR route is taken when mIsMoni is true, or in cloud mode with mCloudIsMoni equal
            // to 1, and only when mFaceUrl is non-empty; otherwise the Alipay-app route is used.
            // The QR is drawn 80dp square.
            if ((mIsMoni|| (Constants.mIsCloud&&Constants.mCloudIsMoni==1))&&!TextUtils.isEmpty(mFaceUrl)) {   //模拟支付
                mContentTitle.setText("支付宝面对面支付");
                mDesTxt.setText("使用手机在支付宝中扫码支付");
                Bitmap bitmap= CommUtils.createQRCodeBitmap(mFaceUrl,CommUtils.dip2px(mContext,80f),CommUtils.dip2px(mContext,80f));
                // A null bitmap leaves the top image as it was.
                if (bitmap!=null){
                    mImgTop.setImageBitmap(bitmap);
                }
            } else {
                mMainDianPayWay = "支付宝";
                mContentTitle.setText("支付宝支付");
                mDesTxt.setText("请在支付宝中进行支付");
                if(TextUtils.isEmpty(mPayNeed)){
                    showToast("获取支付信息失败，请稍后重试");
                    return;
                }
                // In cloud mode the order is forwarded with type 111 (222 on the UnionPay route)
                // instead of calling the local SDK.
                if (Constants.mIsCloud){
                    sendMessage(111,mPayNeed,mPayType);
                }else {
                    try {
                        // payV2 blocks until the Alipay flow ends, so it runs on a pool thread.
                        // Its result string is discarded, and the outcome is learned later through
                        // checkOrderStatus.
                        ThreadPoolManager.getInstance().addTask(new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(mActivity);
                                alipay.payV2(mPayNeed == null ? "" : mPayNeed, true);
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("支付失败" + e);
                    }
                }
            }
        } else if (mPayType.equals("yl")) {
            mMainDianPayWay = "银联";
            mContentTitle.setText("银联支付");
            mDesTxt.setText("请在银联中进行支付");
            if(TextUtils.isEmpty(mPayNeed)){
                showToast("获取支付信息失败，请稍后重试");
                return;
            }
            if (Constants.mIsCloud){
                sendMessage(222,mPayNeed,mPayType);
            }else {
                UPPayAssistEx.startPay(mContext,null,null,mPayNeed,"00");
            }
        }
    }

    @Override
    public void checkOrderStatusSuccess(int paySuccess) {
        // Status 0 means cancelled, 1 means success (which also fires the reports), and 2 means
        // failed. Any other value sends the bean with PayBackBean's default status and message, so
        // no toast shows, but the listener is still called and the panel still closes.
        PayBackBean bean=new PayBackBean();
        if (mBean!=null){
            bean.setMoney(""+mBean.getOriginalPrice());
        }
        if (paySuccess==0){
            bean.setStatus(PayStatus.NO_STATUS);
            bean.setMsg("取消支付");
        }else if (paySuccess==1){
            maiDian();
            bean.setStatus(PayStatus.SUCCESS);
            bean.setMsg("支付成功");
        }else if (paySuccess==2){
            bean.setStatus(PayStatus.FAIL);
            bean.setMsg("支付失败");
        }
        // A toast shows only when one of the three known statuses has set a message.
        if (!TextUtils.isEmpty(bean.getMsg())){
            showToast(bean.getMsg());
        }
        if (SdkManager.mPayCallLister!=null){
            SdkManager.mPayCallLister.payBackResult(bean);
        }
        // The panel closes and the small view returns whatever the outcome.
        PageOperaIm.getInstance().remove();
        SmallViewIm.getInstance().show();
    }

    /**
     * 支付成功埋点操作
     */
    private void maiDian(){
        // Both values fall back to "" when mBean is null, and every reporter below receives price
        // as a string.
        String price="";
        String name="";
        if (mBean!=null){
            price=""+mBean.getOriginalPrice();
            name=""+mBean.getProductName();
        }
        // This report gets the trade number and mMainDianPayWay, which is "" for the QR route.
        ThirdSdkReport.dyPayReport("",name,mTradeNo,mMainDianPayWay,"¥",price);

        ThirdSdkReport.ksPay(price);

        ThirdReportUtils.reportInfo(mContext, ThirdReportUtils.PAY, ""+price);

        ThirdSdkReport.aliPayEvent(price);

        ThirdSdkReport.baiduPay(price);
    }

    //获取云手机服务
    @SuppressLint("PrivateApi")
    private void getVmService(){

        // The service name depends on the exact API level: level 27 looks up one name, and every
        // other level looks up the other.
        if (Build.VERSION.SDK_INT == 27) {
            getService("business");
        } else {
            getService("RedfingerRomService");
        }
    }

    private void getService(String name){
        // A live binder from an earlier call is kept, so repeated calls skip the lookup.
        if(mVmService != null && mVmService.isBinderAlive()){
            return;
        }
        try {
            // android.os.ServiceManager is a hidden class, so it is reached by reflection;
            // getService is static, so invoke gets a null receiver. On any failure a toast shows
            // and mVmService keeps its earlier value.
            @SuppressLint("PrivateApi") Class<?> serviceManager = Class.forName("android.os.ServiceManager");
            Method getServiceMethod = serviceManager.getMethod("getService", String.class);
            getServiceMethod.setAccessible(true);
            Object obj = getServiceMethod.invoke(null, name);
            if(obj != null) {
                mVmService = (IBinder) obj;
            }else{
                showToast("获取云服务失败");
            }

        } catch (Exception e) {
            showToast("获取云服务报错:");
        }
    }


    /**
     * sendMsg to remote
     */
    public void sendMessage(int type,String orderInfo,String payType) {

        // Request layout is an int type, then the order string, then the pay type, and the
        // receiving service has to read them in that order. The reply is expected to start with an
        // int, where 1 means the VM passed the message on.
        if(mVmService != null && mVmService.isBinderAlive()){

            try {

                Parcel request = Parcel.obtain();
                request.writeInt(type);
                request.writeString(orderInfo);
                request.writeString(payType);

                Parcel response = Parcel.obtain();

                // Flags 0 make this a synchronous call that waits for the reply parcel to be
                // filled.
                boolean result = mVmService.transact(CODE_MSG_FORWARD, request, response, 0);
                if(!result){
                    showToast("send message to VM failed!");
                }else {
                    LogUtils.eOther("send message to VM success!");
                }
                request.recycle();
                // The reply's first int is read after the request parcel is recycled; any value
                // other than 1 is reported in a toast together with that value.
                int resultState = response.readInt();
                if (resultState == 1) {
                    LogUtils.eOther("VM sent the message to remote success!");
                } else {
                    showToast("VM sent the message to remote failed! result: " + resultState);
                }
                response.recycle();

            } catch (RemoteException e) {
                showToast("sendMessage exception");
            }
        }else{
            showToast("send message but VM service is not available!");
        }
    }


    @Override
    public void onClick(View view) {
        // Clicks go further only when CommUtils.isFastClick() returns true.
        if (!CommUtils.isFastClick()) return;
        if (view.getId() == mTopReturn.getId() || view.getId() == mSureTxt.getId()) { //取消支付
            // With neither a user id nor a trade number there is no order to query, so
            // cancellation is reported locally with NO_STATUS. If either one is present, the
            // presenter is asked instead, and its answer arrives in checkOrderStatusSuccess.
            if(TextUtils.isEmpty(CommUtils.getUserId())&&TextUtils.isEmpty(mTradeNo)){
                PayBackBean bean=new PayBackBean();
                if (mBean!=null){
                    bean.setMoney(""+mBean.getOriginalPrice());
                }
                bean.setStatus(PayStatus.NO_STATUS);
                bean.setMsg("取消支付");
                if (SdkManager.mPayCallLister!=null){
                    SdkManager.mPayCallLister.payBackResult(bean);
                }
                PageOperaIm.getInstance().remove();
                SmallViewIm.getInstance().show();
            }else {
                mPresenter.checkOrderStatus(CommUtils.getUserId(),mTradeNo);
            }
        }
    }
}
