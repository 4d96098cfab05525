/*
 * A floating payment page that shows one product's name and price, lets the user pick one of five
 * pay ways, applies a coupon to the amount due and places the order through a PayPresenter.
 * initView binds the views and routes every click to onClick. initData shows the price and asks
 * the presenter for the default coupon and the balances, whose callbacks redraw the amount due.
 * The selected way lives in mOldPayWay, which setPayWayStatus changes and xiaDan, payNoticeShow
 * and djqYhqStatus read. Confirming runs xiaDanClick, an optional confirm dialog, xiaDan, then
 * xiaDanSuccess, which either opens a result page or asks for the order status and reports it to
 * SdkManager.mPayCallLister.
 */
package com.brarolin.sdk.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.PayBackBean;
import com.brarolin.sdk.bean.PtbDjqBean;
import com.brarolin.sdk.bean.XiaDanBean;
import com.brarolin.sdk.bean.YhqBean;
import com.brarolin.sdk.dialog.NormalDialog;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.PayContract;
import com.brarolin.sdk.mvp.presenter.PayPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.FloatType;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PayStatus;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.ThirdReportUtils;
import com.brarolin.sdk.utils.ThirdSdkReport;
import com.brarolin.sdk.utils.emulator.EmulatorCheckUtil;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.utils.floatview.SmallViewIm;

import java.util.Locale;

public class PayView extends BaseView implements PayContract.View,View.OnClickListener{

    private TextView mDaoJuTxt;
    private TextView mMoneyTxt;
    private ImageView mTopReturn;
    private TextView mNext;
    private TextView mContentTitle;
    private RelativeLayout mZfbRel;
    private ImageView mZfbImg;
    private RelativeLayout mWxRel;
    private ImageView mWxImg;
    private RelativeLayout mPtbRel;
    private ImageView mPtbImg;
    private RelativeLayout mDjqRel;
    private ImageView mDjqImg;
    private RelativeLayout mYlRel;
    private ImageView mYlImg;

    /**
     * Pay way keys, compared with equals throughout and sent to the presenter as the chosen way;
     * only the zfb and yl keys are reachable from outside the class.
     */
    public static final String PAYWAY_ZFB="zfb";
    private static final String PAYWAY_WX="wx";
    private static final String PAYWAY_PTB="ptb";
    private static final String PAYWAY_DJQ="djq";
    public static final String PAYWAY_YL="yl";
    /**
     * Set through setPresenter and used by initData, xiaDan and xiaDanSuccess.
     */
    private PayPresenter mPresenter;
    private NormalDialog mNormalDialog;
    /**
     * Product and role data given to the constructor; it is passed on unchanged to the result
     * pages and to the order request.
     */
    private FloatBean.PayBean mPayBean;
    private TextView mNeedPayTxt;
    private TextView mPtbYueTxt;
    private TextView mDjqYueTxt;
    private RelativeLayout mYhqRel;
    private TextView mYhqTxt;
    /**
     * Coupon from getDefaultDjqSuccess; it counts as usable only when both its id and its money
     * are non-empty.
     */
    private YhqBean mYhqBean;
    private TextView mZfbTxt;
    private TextView mWxTxt;
    private TextView mPtbTxt;
    private TextView mDjqTxt;
    private TextView mYlTxt;
    private TextView mPtbNameTxt;
    private TextView mDanWeiTxt;
    /**
     * Trade number of the current order: xiaDan clears it and xiaDanSuccess fills it, so maiDian
     * and the status query see only the latest order.
     */
    private String mOrderNo;

    /**
     * Currently selected pay way, starting at zfb, so a first click on the zfb row leaves
     * everything unchanged.
     */
    private String mOldPayWay=PAYWAY_ZFB;

    /**
     * Only stores the pay bean; the views are not bound until initView runs.
     */
    public PayView(Context context, FloatBean.PayBean payBean) {
        super(context);
        mPayBean=payBean;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The presenter must be a PayPresenter, otherwise this cast throws ClassCastException.
        mPresenter=(PayPresenter)presenter;
    }

    @Override
    public void initView() {
        // Each view is looked up by name in mView; the rows and buttons must exist because their
        // listeners are set below without null checks.
        mNext = MResourceUtils.getView(mView,"btn");
        mTopReturn = MResourceUtils.getView(mView,"top_return");
        mContentTitle = MResourceUtils.getView(mView,"view_title");
        mZfbRel = MResourceUtils.getView(mView,"zfb_rel");
        mWxRel = MResourceUtils.getView(mView,"wx_rel");
        mPtbRel = MResourceUtils.getView(mView,"ptb_rel");
        mDjqRel = MResourceUtils.getView(mView,"djq_rel");
        mYlRel = MResourceUtils.getView(mView,"yl_rel");
        mYhqRel = MResourceUtils.getView(mView,"yhq_rel");

        mZfbTxt=MResourceUtils.getView(mView,"zfb_txt");
        mZfbImg = MResourceUtils.getView(mView,"zfb_select_img");
        mWxTxt=MResourceUtils.getView(mView,"wx_txt");
        mWxImg = MResourceUtils.getView(mView,"wx_select_img");
        mPtbTxt=MResourceUtils.getView(mView,"ptb_txt");
        mPtbImg = MResourceUtils.getView(mView,"ptb_select_img");
        mDjqTxt=MResourceUtils.getView(mView,"djq_txt");
        mDjqImg = MResourceUtils.getView(mView,"djq_select_img");
        mYlTxt=MResourceUtils.getView(mView,"yl_txt");
        mYlImg = MResourceUtils.getView(mView,"yl_select_img");
        mDaoJuTxt = MResourceUtils.getView(mView,"daoju_name");
        mMoneyTxt = MResourceUtils.getView(mView,"money_txt");

        mNeedPayTxt = MResourceUtils.getView(mView,"need_money_txt");
        mPtbYueTxt = MResourceUtils.getView(mView,"ptb_yue");
        mDjqYueTxt = MResourceUtils.getView(mView,"djq_yue");

        mPtbNameTxt = MResourceUtils.getView(mView,"ptb_name");
        mDanWeiTxt = MResourceUtils.getView(mView,"danwei");

        mYhqTxt = MResourceUtils.getView(mView,"yhq_txt");

        // One listener serves all eight clickable views; onClick tells them apart by view id.
        mNext.setOnClickListener(this);
        mTopReturn.setOnClickListener(this);
        mZfbRel.setOnClickListener(this);
        mWxRel.setOnClickListener(this);
        mPtbRel.setOnClickListener(this);
        mDjqRel.setOnClickListener(this);
        mYlRel.setOnClickListener(this);
        mYhqRel.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mContentTitle.setText("支付");
        if (mPayBean!=null){
            mDaoJuTxt.setText(mPayBean.getProductName()==null?"":mPayBean.getProductName());
            // A missing price shows as "￥0.00" and a zero amount due; the default coupon request
            // below then receives "0".
            mMoneyTxt.setText(mPayBean.getOriginalPrice()==null?"￥0.00":"￥"+mPayBean.getOriginalPrice());
            mNeedPayTxt.setText(mPayBean.getOriginalPrice()==null?"0.00":mPayBean.getOriginalPrice());
            mPresenter.getDefaultDjq(mPayBean.getOriginalPrice()==null?"0":mPayBean.getOriginalPrice());
        }
        // The balance query runs even when there is no pay bean.
        mPresenter.checkPtbAndDjq();

    }


    /**
     * 多选单选（支付方式）
     */
    private void setPayWayStatus(String payWay){
        // Clicking the selected way again returns here, so a way can't be deselected.
        if (payWay.equals(mOldPayWay)){
            return;
        }
        double money=0;
        if (mPayBean!=null&&!TextUtils.isEmpty(mPayBean.getOriginalPrice())){
            money=Double.parseDouble(mPayBean.getOriginalPrice());
        }
        // The new way is highlighted first and the old way reset afterwards; the order matters
        // because the ptb and djq branches both write mNeedPayTxt.
        if (payWay.equals(PAYWAY_ZFB)){
            mZfbImg.setImageResource(MResourceUtils.getDrawableId(mContext,"icon_oval_yes"));
            mZfbTxt.setTextColor(MResourceUtils.getColor(mContext,"color_theme"));
            mZfbTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        }else if (payWay.equals(PAYWAY_WX)){
            mWxImg.setImageResource(MResourceUtils.getDrawableId(mContext,"icon_oval_yes"));
            mWxTxt.setTextColor(MResourceUtils.getColor(mContext,"color_theme"));
            mWxTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else if (payWay.equals(PAYWAY_PTB)){
            // Platform coins are the yuan amount times ten, rounded to whole: price 6.00 and
            // coupon 1.00 give 60 - 10 = "50", no coupon gives "60". If the coupon money does not
            // parse, money1 stays "" and "0.00" is shown.
            String money1="";
            if (mYhqBean!=null&&!TextUtils.isEmpty(mYhqBean.getMoney())&&!TextUtils.isEmpty(mYhqBean.getId())){
                try {
                    money1 = String.format("%.0f", money*10-Double.parseDouble(mYhqBean.getMoney())*10);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                money1 = String.format("%.0f", money*10);
            }
            if (mOldPayWay.equals(PAYWAY_DJQ)){
                djqYhqStatus(false);
            }
            mNeedPayTxt.setText(TextUtils.isEmpty(money1)?"0.00":money1);
            // In coin mode the coin name label is shown and the currency unit label hidden.
            mPtbNameTxt.setVisibility(View.VISIBLE);
            mDanWeiTxt.setVisibility(View.GONE);
            mPtbImg.setImageResource(MResourceUtils.getDrawableId(mContext,"icon_oval_yes"));
            mPtbTxt.setTextColor(MResourceUtils.getColor(mContext,"color_theme"));
            mPtbTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else if (payWay.equals(PAYWAY_DJQ)){
            mDjqImg.setImageResource(MResourceUtils.getDrawableId(mContext,"icon_oval_yes"));
            mDjqTxt.setTextColor(MResourceUtils.getColor(mContext,"color_theme"));
            mDjqTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // Paying by djq makes the coupon unusable and shows the full price.
            djqYhqStatus(true);
        }else if (payWay.equals(PAYWAY_YL)){
            mYlImg.setImageResource(MResourceUtils.getDrawableId(mContext,"icon_oval_yes"));
            mYlTxt.setTextColor(MResourceUtils.getColor(mContext,"color_theme"));
            mYlTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        if (mOldPayWay.equals(PAYWAY_ZFB)){
            mZfbImg.setImageResource(MResourceUtils.getDrawableId(mContext,"icon_oval_no"));
            mZfbTxt.setTextColor(MResourceUtils.getColor(mContext,"color_white"));
            mZfbTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }else if (mOldPayWay.equals(PAYWAY_WX)){
            mWxImg.setImageResource(MResourceUtils.getDrawableId(mContext,"icon_oval_no"));
            mWxTxt.setTextColor(MResourceUtils.getColor(mContext,"color_white"));
            mWxTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }else if (mOldPayWay.equals(PAYWAY_PTB)){
            // Leaving ptb for a yuan way turns the amount back to yuan, price minus coupon to two
            // decimals (6.00 - 1.00 = "5.00"). For djq this is skipped because its branch above
            // already showed the full price.
            if (!payWay.equals(PAYWAY_DJQ)){
                String money2="";
                if (mYhqBean!=null&&!TextUtils.isEmpty(mYhqBean.getMoney())&&!TextUtils.isEmpty(mYhqBean.getId())){
                        try {
                            money2 = String.format("%.2f", money-Double.parseDouble(mYhqBean.getMoney()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }else {
                    money2=mPayBean==null||mPayBean.getOriginalPrice()==null?"0.00":mPayBean.getOriginalPrice();
                }
                mNeedPayTxt.setText(money2);
            }

            mPtbNameTxt.setVisibility(View.GONE);
            mDanWeiTxt.setVisibility(View.VISIBLE);
            mPtbImg.setImageResource(MResourceUtils.getDrawableId(mContext,"icon_oval_no"));
            mPtbTxt.setTextColor(MResourceUtils.getColor(mContext,"color_white"));
            mPtbTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }else if (mOldPayWay.equals(PAYWAY_DJQ)){
            mDjqImg.setImageResource(MResourceUtils.getDrawableId(mContext,"icon_oval_no"));
            mDjqTxt.setTextColor(MResourceUtils.getColor(mContext,"color_white"));
            mDjqTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            // Skipped for ptb because that branch already called djqYhqStatus(false) and wrote the
            // coin count; calling it again here would put the yuan amount back.
            if (!payWay.equals(PAYWAY_PTB)){
                djqYhqStatus(false);
            }
        }else if (mOldPayWay.equals(PAYWAY_YL)){
            mYlImg.setImageResource(MResourceUtils.getDrawableId(mContext,"icon_oval_no"));
            mYlTxt.setTextColor(MResourceUtils.getColor(mContext,"color_white"));
            mYlTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        mOldPayWay=payWay;
    }

    /**
     * Sends a paid event to the third-party reporters. In this file it runs only on a status of 1
     * in checkOrderStatusSuccess, and that status is only requested for ptb and djq orders.
     */
    private void maiDian(String payWay){
        String money="",daoJu="";
        if (mPayBean!=null){
            // String concatenation turns a null price or name into the text "null".
            money+=mPayBean.getOriginalPrice();
            daoJu+=mPayBean.getProductName();
        }
        String payWayName="";
        if(payWay.equals(PAYWAY_ZFB)){
            payWayName="支付宝";
        }else if (payWay.equals(PAYWAY_PTB)){
            payWayName="平台币";
        }else if (payWay.equals(PAYWAY_DJQ)){
            payWayName="代金券";
        }else if (payWay.equals(PAYWAY_YL)){
            payWayName="银联在线";
        }

        // zfb, yl and djq report the price as it is; wx has no branch, so it gets only the final
        // report.
        if (payWay.equals(PAYWAY_ZFB)||payWay.equals(PAYWAY_YL)||payWay.equals(PAYWAY_DJQ)){
            ThirdSdkReport.dyPayReport("",daoJu,mOrderNo,payWayName,"¥",money);
            ThirdSdkReport.ksPay(money);

            ThirdSdkReport.aliPayEvent(money);
            ThirdSdkReport.baiduPay(money);
        }else if(payWay.equals(PAYWAY_PTB)){
            String dbq="";
            if (!TextUtils.isEmpty(money)){
                try {
                    // For ptb the price is divided by ten with Locale.US formatting, so "60" gives
                    // "6.00" whatever the device locale; if the price does not parse, dbq stays
                    // "".
                    dbq = String.format(Locale.US, "%.2f", Float.parseFloat(money)/10);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ThirdSdkReport.dyPayReport("",daoJu,mOrderNo,payWayName,"¥",dbq);
            ThirdSdkReport.ksPay(dbq);
            ThirdSdkReport.aliPayEvent(dbq);
            ThirdSdkReport.baiduPay(money);
        }

        /**
         * 支付成功事件上报
         */
        ThirdReportUtils.reportInfo(mContext,ThirdReportUtils.PAY,""+money);
    }

    /**
     * 下单成功
     */
    @Override
    public void xiaDanSuccess(XiaDanBean xiaDanBean,String payWay,String isMoni) {
        // A null order means no order was created, so a toast is shown and the page stays open.
        if (xiaDanBean==null){
            showToast("获取订单失败，请稍后重试");
            return;
        }
        mOrderNo=xiaDanBean.getTradeNo()==null?"":xiaDanBean.getTradeNo();
        if (payWay.equals(PAYWAY_ZFB)){
            // && binds tighter than ||, so this fails when the non-emulator case lacks the Alipay
            // string or the emulator case lacks the generic pay string. With isMoni "0" and no
            // cloud, only getAliPay is checked; with isMoni "1", getPay is checked, and getAliPay
            // too if the cloud flag is set with mCloudIsMoni 0.
            if ((!isMoni.equals("1")||Constants.mIsCloud&&Constants.mCloudIsMoni==0)&&TextUtils.isEmpty(xiaDanBean.getAliPay())||(isMoni.equals("1")||Constants.mIsCloud&&Constants.mCloudIsMoni==1)&&TextUtils.isEmpty(xiaDanBean.getPay())){
                showToast("获取支付信息失败，请稍后重试");
                return;
            }
            ThirdSdkReport.ksXiaDan(""+mPayBean.getOriginalPrice());

            // The result page reads its input from this FloatBean: para1 the pay way, para2 the
            // trade number, para4 the Alipay string, para5 whether isMoni was "1", para6 the
            // generic pay string.
            FloatBean myPayBean = new FloatBean();
            myPayBean.setPayBean(mPayBean);
            myPayBean.setPara1(payWay);
            myPayBean.setPara2(mOrderNo);
            myPayBean.setPara4(xiaDanBean.getAliPay());
            myPayBean.setPara5(isMoni.equals("1"));
            myPayBean.setPara6(xiaDanBean.getPay());
            PageOperaIm.getInstance().showView(FloatType.MY_PAY_RESULT_PAGE,false,myPayBean,null
                    ,3);


        }else if (payWay.equals(PAYWAY_WX)){
            // Same check as for zfb, but using the WeChat string.
            if ((!isMoni.equals("1")||Constants.mIsCloud&&Constants.mCloudIsMoni==0)&&TextUtils.isEmpty(xiaDanBean.getWeChatPay())||(isMoni.equals("1")||Constants.mIsCloud&&Constants.mCloudIsMoni==1)&&TextUtils.isEmpty(xiaDanBean.getPay())){
                showToast("获取支付信息失败，请稍后重试");
                return;
            }
            ThirdSdkReport.ksXiaDan(""+mPayBean.getOriginalPrice());
            FloatBean myPayBean = new FloatBean();
            myPayBean.setPayBean(mPayBean);
            // Unlike the zfb branch, para1 holds the WeChat pay string rather than the pay way
            // key.
            myPayBean.setPara1(xiaDanBean.getWeChatPay());
            myPayBean.setPara2(mOrderNo);
            myPayBean.setPara5(isMoni.equals("1"));
            myPayBean.setPara6(xiaDanBean.getPay());
            PageOperaIm.getInstance().showView(FloatType.WX_PAY_RESULT_PAGE,false,myPayBean,null,3);
        }else if (payWay.equals(PAYWAY_PTB)||payWay.equals(PAYWAY_DJQ)){
            // Without a user id and a trade number the status can't be queried, so the caller gets
            // NO_STATUS with a message to check the backend, and the page closes.
            if (TextUtils.isEmpty(CommUtils.getUserId())&& TextUtils.isEmpty(mOrderNo)){
                PayBackBean backBean = new PayBackBean();
                if (mPayBean!=null){
                    backBean.setMoney(""+mPayBean.getOriginalPrice());
                }
                backBean.setStatus(PayStatus.NO_STATUS);
                backBean.setMsg("无法判别支付是否成功，具体请查看后台数据");
                if (SdkManager.mPayCallLister!=null){
                    SdkManager.mPayCallLister.payBackResult(backBean);
                }
                PageOperaIm.getInstance().remove();
                SmallViewIm.getInstance().show();
            }else {
                mPresenter.checkOrderStatus(CommUtils.getUserId(),mOrderNo,payWay);
            }
        }else if (payWay.equals(PAYWAY_YL)){
            // Union pay needs only its own string; the emulator flags are not consulted.
            if (TextUtils.isEmpty(xiaDanBean.getUnionPay())){
                showToast("获取支付信息失败，请稍后重试");
                return;
            }
            ThirdSdkReport.ksXiaDan(""+mPayBean.getOriginalPrice());

            FloatBean myPayBean = new FloatBean();
            myPayBean.setPayBean(mPayBean);
            myPayBean.setPara1(payWay);
            myPayBean.setPara2(mOrderNo);
            myPayBean.setPara4(xiaDanBean.getUnionPay());
            PageOperaIm.getInstance().showView(FloatType.MY_PAY_RESULT_PAGE,false,myPayBean,null
                    ,3);
        }
    }

    /**
     * 下单点击事件
     */
    private void xiaDanClick(){
        // Runs after the fast-click guard in onClick; a missing pay bean stops here before any
        // order is made.
        if (mPayBean==null){
            showToast("获取用户信息失败，请稍后重试");
            return;
        }
        boolean mmm = EmulatorCheckUtil.getSingleInstance().readSysProperty(mContext,null);
        // The WeChat install check applies only on a device that is neither cloud nor flagged by
        // the emulator check.
        if (mOldPayWay.equals(PAYWAY_WX)&&!(Constants.mIsCloud||mmm)){//模拟器不判断是否安装微信
            if (!CommUtils.isInstallApp(mContext,"com.tencent.mm")){
                showToast("请安装微信后再进行付款！");
                return;
            }
        }
        // Coin and djq payments need confirmation first; the dialog's sure button then calls
        // xiaDan.
        if (mOldPayWay.equals(PAYWAY_PTB)||mOldPayWay.equals(PAYWAY_DJQ)){
            payNoticeShow();
        }else {
            xiaDan();
        }

    }

    /**
     * 下单
     */
    private void xiaDan(){
        // Cleared so a failed or empty response can't leave the previous order's number in use.
        mOrderNo="";
        String yhqId="";
        // A djq payment never sends a coupon id, matching the "coupon unavailable" text set by
        // djqYhqStatus(true).
        if (!mOldPayWay.equals(PAYWAY_DJQ)){
            if (mYhqBean!=null&&!TextUtils.isEmpty(mYhqBean.getId())){
                yhqId=mYhqBean.getId();
            }
        }

        String isMoni="";
        boolean mmm = EmulatorCheckUtil.getSingleInstance().readSysProperty(mContext,null);
        // isMoni becomes "1" when the emulator check is true or a cloud device has mCloudIsMoni 1;
        // xiaDanSuccess gets it back to choose which pay string to check.
        if (mmm||(Constants.mIsCloud&&Constants.mCloudIsMoni==1)){
            isMoni="1";
        }else {
            isMoni="0";
        }

        // The original price is passed in two positions with a fixed "1" between them; the coupon
        // id may be "".
        mPresenter.xiaDan(mPayBean.getUserId(),mOldPayWay,mPayBean.getRoleId(),mPayBean.getServerId(),mPayBean.getAltAccount(),mPayBean.getProductName(),
                mPayBean.getProductDesc(),mPayBean.getOriginalPrice(),"1",mPayBean.getOriginalPrice(),mPayBean.getAttach(),yhqId,isMoni);
    }

    /**
     * 使用平台币或者代金券支付时的提示
     */
    private void payNoticeShow(){
        // Builds the confirm text: coins use the same ×10 rule as setPayWayStatus (price 6.00,
        // coupon 1.00 gives "50"), while djq shows the plain price.
        String money="";
        double dd=0;
        if (mPayBean!=null&&!TextUtils.isEmpty(mPayBean.getOriginalPrice())){
            dd = Double.parseDouble(mPayBean.getOriginalPrice());
        }
        String dec="";
        if (mOldPayWay.equals(PAYWAY_PTB)){
            if (mYhqBean!=null&&!TextUtils.isEmpty(mYhqBean.getMoney())&&!TextUtils.isEmpty(mYhqBean.getId())){
                try {
                    money = String.format("%.0f", dd*10-Double.parseDouble(mYhqBean.getMoney())*10);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                money = String.format("%.0f", dd*10);
            }
            dec+="确定用"+money+"平台币进行支付？";
        }else if (mOldPayWay.equals(PAYWAY_DJQ)){
            dec+="确定用"+(mPayBean!=null&&!TextUtils.isEmpty(mPayBean.getOriginalPrice())?mPayBean.getOriginalPrice():"0.00")+"代金券进行支付？";
        }


        // One dialog is reused; the listener is set again on each call so sure always runs xiaDan
        // for the current order.
        if (mNormalDialog == null){
            mNormalDialog = new NormalDialog();
        }

        mNormalDialog.setLister(new NormalDialog.BtnLister() {
            @Override
            public void sure() {
                xiaDan();
                mNormalDialog.dismiss();
            }

            @Override
            public void cancle() {
                mNormalDialog.dismiss();
            }
        });

        Bundle bundle = NormalDialog.getBundleCenter("支付提醒", dec,
                "取消", "确定", false, false);
        mNormalDialog.setArguments(bundle);
        // Adding it only when not already added keeps a double tap from adding it twice; mContext
        // must be an Activity for this cast, and commitAllowingStateLoss lets the add go through
        // after the activity state is saved.
        if (!mNormalDialog.isAdded()) {
            ((Activity)mContext).getFragmentManager().beginTransaction()
                    .add(mNormalDialog, "changeAccountShow").commitAllowingStateLoss();
        }
    }

    /**
     * 当前状态查询
     */
    @Override
    public void checkOrderStatusSuccess(int status,String payWay) {
        // Status 0 maps to NO_STATUS, 1 to SUCCESS and 2 to FAIL; any other value leaves status
        // and message unset, so no toast appears, but the callback still runs.
        PayBackBean backBean = new PayBackBean();
        if (mPayBean!=null){
            backBean.setMoney(""+mPayBean.getOriginalPrice());
        }

        if (status==0){//未支付（已完成的取消支付）
            backBean.setStatus(PayStatus.NO_STATUS);
            backBean.setMsg("取消支付");
        }else if (status==1){//支付成功
            // Third-party pay reporting runs only for a confirmed success.
            maiDian(payWay);
            backBean.setStatus(PayStatus.SUCCESS);
            backBean.setMsg("支付成功");
        }else if (status==2){//支付失败
            backBean.setStatus(PayStatus.FAIL);
            backBean.setMsg("支付失败");
        }

        if (!TextUtils.isEmpty(backBean.getMsg())){
            showToast(backBean.getMsg());
        }


        // The caller is told before the page is removed and the small view shown again.
        if (SdkManager.mPayCallLister!=null){
            SdkManager.mPayCallLister.payBackResult(backBean);
        }
        PageOperaIm.getInstance().remove();
        SmallViewIm.getInstance().show();
    }

    /**
     * 平台币以及代金券余额查询
     */
    @Override
    public void checkPtbAndDjqSuccess(PtbDjqBean ptbDjqBean) {
        if (ptbDjqBean!=null){
            // Empty or missing balances show as 0.00.
            mPtbYueTxt.setText(TextUtils.isEmpty(ptbDjqBean.getPtb())?"平台币：0.00":"平台币："+ptbDjqBean.getPtb());
            mDjqYueTxt.setText(TextUtils.isEmpty(ptbDjqBean.getDjq())?"代金券：0.00":"代金券："+ptbDjqBean.getDjq());
        }else {
            mPtbYueTxt.setText("平台币：0.00");
            mDjqYueTxt.setText("代金券：0.00");
        }

    }

    /**
     * 获取默认代金券
     */
    @Override
    public void getDefaultDjqSuccess(YhqBean yhqBean) {
        // Returns if initView has not bound the views yet, so a late callback can't write to them.
        if (mYhqRel ==null){
            return;
        }
        mYhqBean=yhqBean;
        // The coupon display depends on the way chosen while the request ran: djq hides the
        // coupon, the others apply it.
        if (mOldPayWay.equals(PAYWAY_DJQ)){
            djqYhqStatus(true);
        }else {
            djqYhqStatus(false);
        }

    }

    /**
     * 选择优惠卷或者支付方式代金券时对支付后台显示的设置
     */
    private void djqYhqStatus(boolean isDjq){
        // With isDjq true the coupon is shown as unusable and the full price is due. Otherwise a
        // usable coupon shows as "-￥" plus its value to two decimals, and the price minus the
        // coupon is due, with zero as the floor: price 6.00 and coupon 10 give 0.00.
        String money="0.00";
        if (isDjq){
            mYhqTxt.setText("优惠券不可用");
            if (mPayBean!=null){
                mNeedPayTxt.setText(mPayBean.getOriginalPrice()!=null?mPayBean.getOriginalPrice():money);
            }
        }else {
            if (mYhqBean!=null&&!TextUtils.isEmpty(mYhqBean.getId())&&!TextUtils.isEmpty(mYhqBean.getMoney())){
                mYhqTxt.setText("-￥"+String.format("%.2f",Double.parseDouble(mYhqBean.getMoney())));
                try {
                    double d1=Double.parseDouble(mPayBean.getOriginalPrice())-Double.parseDouble(mYhqBean.getMoney());
                    if (d1<=0){
                        mNeedPayTxt.setText("0.00");
                    }else {
                        mNeedPayTxt.setText(String.format("%.2f",d1));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                mYhqTxt.setText("-￥"+"0.00");
                if (mPayBean!=null){
                    mNeedPayTxt.setText(mPayBean.getOriginalPrice()!=null?mPayBean.getOriginalPrice():money);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Back counts as a cancel: the page closes and the caller gets NO_STATUS with a cancel
        // message. isFastClick must return true for the click to count.
        if (view.getId()==mTopReturn.getId()){
            if (!CommUtils.isFastClick()){
                return;
            }
            SmallViewIm.getInstance().show();
            PageOperaIm.getInstance().remove();
            PayBackBean payBackBean = new PayBackBean();
            if (mPayBean!=null){
                payBackBean.setMoney(""+mPayBean.getOriginalPrice());
            }
            payBackBean.setStatus(PayStatus.NO_STATUS);
            payBackBean.setMsg("取消支付");
            if (SdkManager.mPayCallLister!=null){
                SdkManager.mPayCallLister.payBackResult(payBackBean);
            }
        }else if (view.getId()==mNext.getId()){
            if (!CommUtils.isFastClick()){
                return;
            }
            xiaDanClick();
        }else if (view.getId()==mZfbRel.getId()){
            setPayWayStatus(PAYWAY_ZFB);
        }else if (view.getId()==mWxRel.getId()){
            setPayWayStatus(PAYWAY_WX);
        }else if (view.getId()==mPtbRel.getId()){
            setPayWayStatus(PAYWAY_PTB);
        }else if (view.getId()==mDjqRel.getId()){
            setPayWayStatus(PAYWAY_DJQ);
        }else if (view.getId()==mYlRel.getId()){
            setPayWayStatus(PAYWAY_YL);
        }else if (view.getId()==mYhqRel.getId()){
            // The coupon page gets the price, "0" when there is no pay bean, and the current
            // coupon id, or "" when there is none.
            FloatBean floatBean = new FloatBean();
            floatBean.setPara1(mPayBean!=null?mPayBean.getOriginalPrice():"0");
            floatBean.setPara2(mYhqBean!=null?mYhqBean.getId():"");
            PageOperaIm.getInstance().showView(FloatType.YOUHUIQUAN_PAGE,false,floatBean,null,4);
        }
    }
}
