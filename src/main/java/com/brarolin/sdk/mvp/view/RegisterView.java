/*
 * Drives registration by phone number: the user enters a phone, requests a verification code,
 * types the code and a password, ticks the agreement circle, then submits. Taps reach onClick,
 * which calls local helpers that validate input and call MobileRegisterPresenter. The presenter
 * answers through getRandomSuccess, which starts a countdown on the code button, and
 * mobileRegisterSuccess, which sends registration reports and continues into login. initView must
 * run before initData, because initData writes to views that initView looks up. The remaining taps
 * switch to the account-login page, the normal-register page or the agreement page.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.UserLoginBean;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.MobileRegisterContract;
import com.brarolin.sdk.mvp.presenter.MobileRegisterPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.CountDownTimerUtils;
import com.brarolin.sdk.utils.FloatType;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ThirdReportUtils;
import com.brarolin.sdk.utils.ThirdSdkReport;
import com.brarolin.sdk.utils.UMUtils;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.utils.net.HttpUtils;

import java.util.regex.Pattern;

public class RegisterView extends BaseView implements MobileRegisterContract.View, View.OnClickListener {

    private MobileRegisterPresenter mPresenter;

    private ImageView mOvalImg;
    private TextView mBtn, mRandomBtn;
    private TextView mRightTxt;
    private TextView mXieYiTxt;
    private ImageView mTopReturn;
    private EditText mAccountEdit, mRandomEdit, mPsdEdit;
    private TextView mContentTitle;

    public RegisterView(Context context) {
        super(context);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast assumes a MobileRegisterPresenter; any other presenter type throws
        // ClassCastException.
        mPresenter = (MobileRegisterPresenter) presenter;
    }

    @Override
    public void initView() {
        // Each view is found by its resource name, and all six clickable views share this class's
        // onClick.
        mOvalImg = MResourceUtils.getView(mView, "oval_img");
        mBtn = MResourceUtils.getView(mView, "btn");
        mRandomBtn = MResourceUtils.getView(mView, "random_btn");
        mTopReturn = MResourceUtils.getView(mView, "top_return");
        mContentTitle = MResourceUtils.getView(mView, "view_title");
        mAccountEdit = MResourceUtils.getView(mView, "acount_edit");
        mRandomEdit = MResourceUtils.getView(mView, "random_edit");
        mPsdEdit = MResourceUtils.getView(mView, "psd_edit");
        mRightTxt = MResourceUtils.getView(mView, "right_txt");
        mXieYiTxt = MResourceUtils.getView(mView, "xieyi_txt");

        mOvalImg.setOnClickListener(this);
        mBtn.setOnClickListener(this);
        mRandomBtn.setOnClickListener(this);
        mTopReturn.setOnClickListener(this);
        mRightTxt.setOnClickListener(this);
        mXieYiTxt.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Sets the header and the top-right link that leads to normal registration, drawn in the
        // theme colour at 14sp.
        mContentTitle.setText("账号注册");
        //右上角文案设置
        mRightTxt.setText("普通注册");
        mRightTxt.setTextColor(MResourceUtils.getColor(mContext, "color_theme"));
        mRightTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

    }

    /**
     * 圆圈图标
     */
    private void ovalChange() {
        // The agreement state lives in the image's content description as "no" or "yes"; each tap
        // flips it and swaps in the matching icon. Any other value is left unchanged.
        String ovalTag = mOvalImg.getContentDescription().toString();
        if (ovalTag.equals("no")) {
            mOvalImg.setContentDescription("yes");
            mOvalImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_oval_yes"));
        } else {
            if (ovalTag.equals("yes")) {
                mOvalImg.setContentDescription("no");
                mOvalImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_oval_no"));
            }
        }
    }

    /**
     * 获取验证码
     */
    private void getRandom() {
        // Only emptiness is checked here; "register" is passed along with the phone for the code
        // request.
        String phone = mAccountEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号码");
            return;
        }
        mPresenter.getRandom(phone, "register");
    }

    @Override
    public void getRandomSuccess() {
        //倒计时
        CountDownTimerUtils countDownTimer = new CountDownTimerUtils(mContext, mRandomBtn, 60 * 1000, 1000);
        countDownTimer.start();
    }

    @Override
    public void mobileRegisterSuccess(UserLoginBean user, String phone, String psd) {
        showToast("注册成功");

        //注册事件
        UMUtils.registerMaiDian(mContext, phone, CommUtils.getDeviceId(), CommUtils.getChannelId());
        //三方上报
        ThirdReportUtils.reportInfo(mContext, ThirdReportUtils.REGISTER, "");
        //抖音注册上报
        ThirdSdkReport.dyRegisterReport("手机号注册");
        ThirdSdkReport.ksRegister();
        ThirdSdkReport.aliRegister("手机号注册");
        ThirdSdkReport.baiduRegister();

        CommUtils.loginNext(mContext, user, phone, psd);

    }

    /**
     * 去注册
     */
    private void register() {
        String phone = mAccountEdit.getText().toString();
        // Checks run in the order phone, code, password, agreement. The first failure shows a
        // toast and returns, so the presenter is called only when every check passes.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号码");
            return;
        }
        String random = mRandomEdit.getText().toString();
        if (TextUtils.isEmpty(random)) {
            showToast("请输入验证码");
            return;
        }
        String psd = mPsdEdit.getText().toString();
        if (TextUtils.isEmpty(psd)) {
            showToast("请输入密码");
            return;
        }

        if (psd.length() < 6 || psd.length() > 16 || p.matcher(psd).find()) {
            showToast("密码只能由6到16位英文或数字组成");
            return;
        }

        // Registration is refused while the agreement circle still reads "no".
        String ovalTag = mOvalImg.getContentDescription().toString();
        if (ovalTag.equals("no")) {
            showToast("您还未同意《用户注册协议》");
            return;
        }
        mPresenter.mobileRegister(phone, random, psd);
    }

    @Override
    public void onClick(View view) {
        // When isFastClick returns false, the click is dropped before any dispatch.
        if (!CommUtils.isFastClick()) {
            return;
        }
        // Compares view ids to find which of the six views was tapped.
        if (view.getId() == mOvalImg.getId()) {//圆圈图标
            ovalChange();
        } else if (view.getId() == mBtn.getId()) {//注册
            register();
        } else if (view.getId() == mRandomBtn.getId()) {//获取验证码
            getRandom();
        } else if (view.getId() == mTopReturn.getId()) {//返回
            PageOperaIm.getInstance().showView(FloatType.ACCOUNT_LOGIN_FLOAT, true, null, null, 5);
        } else if (view.getId() == mRightTxt.getId()) {//普通注册
            PageOperaIm.getInstance().showView(FloatType.NORMAL_REGISTER_FLOAT, false, null, null, 4);
        } else if (view.getId() == mXieYiTxt.getId()) {//用户注册协议
            // Opens an H5 page with HttpUtils.mUserRegister as its first parameter and the
            // agreement title as its second.
            FloatBean bean = new FloatBean();
            bean.setPara1(HttpUtils.mUserRegister);
            bean.setPara2("用户注册协议");
            PageOperaIm.getInstance().showView(FloatType.H5_PAGE, false, bean, null, 4);
        }
    }
}
