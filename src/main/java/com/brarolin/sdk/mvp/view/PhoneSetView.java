/*
 * Sets the password after phone registration: the user types the password twice and ticks the
 * agreement, then setPsd validates the input and calls the presenter with the registration token.
 * On success, setPsdSuccess sends the registration reports and passes the returned login data to
 * CommUtils.loginNext. The agreement state lives in mOvalImg's content description and is flipped
 * by ovalChange. initView binds the widgets and initData attaches listeners and fills the titles,
 * so initView must run first.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.bean.UserLoginBean;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.PhoneSetPsdContract;
import com.brarolin.sdk.mvp.presenter.PhoneSetPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.FloatType;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ThirdReportUtils;
import com.brarolin.sdk.utils.ThirdSdkReport;
import com.brarolin.sdk.utils.UMUtils;
import com.brarolin.sdk.utils.floatview.PageOperaIm;

import java.util.regex.Pattern;

public class PhoneSetView extends BaseView implements PhoneSetPsdContract.View, View.OnClickListener {

    private PhoneSetPresenter mPresenter;

    private TextView mTitle;
    private TextView mTitle1;
    private ImageView mReturnImg;
    private ImageView mOvalImg;
    private EditText mPsd1;
    private EditText mPsd2;
    private TextView mBtn;

    private String mRegTokenStr;
    private String mPhoneStr;

    /**
     * phone is displayed masked by CommUtils.operatePhone and reused for reporting and loginNext;
     * regTokenStr goes to the presenter together with the new password.
     */
    public PhoneSetView(Context context, String phone, String regTokenStr) {
        super(context);
        mRegTokenStr = regTokenStr;
        mPhoneStr = phone;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (PhoneSetPresenter) presenter;
    }

    @Override
    public void initView() {
        mTitle = MResourceUtils.getView(mView, "view_title");
        mTitle1 = MResourceUtils.getView(mView, "title_1");
        mReturnImg = MResourceUtils.getView(mView, "top_return");
        mOvalImg = MResourceUtils.getView(mView, "oval_img");
        mBtn = MResourceUtils.getView(mView, "btn");
        mPsd1 = MResourceUtils.getView(mView, "psd_edit");
        mPsd2 = MResourceUtils.getView(mView, "psd_edit_sure");
    }

    @Override
    public void initData() {
        mReturnImg.setOnClickListener(this);
        mOvalImg.setOnClickListener(this);
        mBtn.setOnClickListener(this);
        mTitle.setText("设置密码");
        mTitle1.setText("手机号：" + CommUtils.operatePhone(mPhoneStr));
    }


    /**
     * Flips the description between "yes" and "no" and swaps the icon to match; any other value
     * leaves it unchanged.
     */
    private void ovalChange() {
        String string = mOvalImg.getContentDescription().toString();
        if (string.equals("no")) {
            mOvalImg.setContentDescription("yes");
            mOvalImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_oval_yes"));
        } else if (string.equals("yes")) {
            mOvalImg.setContentDescription("no");
            mOvalImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_oval_no"));
        }
    }

    private void setPsd() {
        String psdStr = mPsd1.getText().toString();
        if (TextUtils.isEmpty(psdStr)) {
            showToast("请输入密码");
            return;
        }
        String psdStr1 = mPsd2.getText().toString();
        if (TextUtils.isEmpty(psdStr1)) {
            showToast("请输入确认密码");
            return;
        }
        // Matches a single character in the range U+4E00 to U+9FA5, and find() rejects the
        // password if any one character falls in it. Length must be 6 to 16 inclusive: "abc12" (5)
        // fails and "abc123" passes.
        String regex = "[\u4e00-\u9fa5]";
        Pattern compile = Pattern.compile(regex);
        if (psdStr.length() < 6 || psdStr.length() > 16 || compile.matcher(psdStr).find()) {
            showToast("密码只能由6到16位英文或数字组成");
            return;
        }
        // Runs after the length rules, so a too-short password reports the length message even
        // when the two entries also differ.
        if (!psdStr.equals(psdStr1)) {
            showToast("两次密码输入不一致");
            return;
        }
        // The agreement must read "yes" before anything is sent; this is the last check.
        if (mOvalImg.getContentDescription().toString().equals("no")) {
            showToast("您还未同意《用户注册协议》");
            return;
        }

        mPresenter.setPsd(mRegTokenStr, psdStr);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == mReturnImg.getId()) {
            PageOperaIm.getInstance().backOperate(FloatType.FIRST_PAGE);
        } else if (view.getId() == mOvalImg.getId()) {
            ovalChange();
        } else if (view.getId() == mBtn.getId()) {
            setPsd();
        }
    }

    @Override
    public void setPsdSuccess(UserLoginBean userLoginBean) {
        String mProduct = ThirdReportUtils.REGISTER;

        // Reports the registration with the phone number, device id and channel id, then sends
        // several third-party registration reports before handing off to loginNext.
        UMUtils.registerMaiDian(mContext, mPhoneStr, CommUtils.getDeviceId(), CommUtils.getChannelId());
        //第三方上报
        ThirdReportUtils.reportInfo(mContext, mProduct, "");
        ThirdSdkReport.dyRegisterReport("手机号注册");
        ThirdSdkReport.ksRegister();
        ThirdSdkReport.aliRegister("手机号注册");
        ThirdSdkReport.baiduRegister();

        // Passes the login data returned by the presenter on, with an empty final argument, to
        // continue the login flow.
        CommUtils.loginNext(mContext, userLoginBean, mPhoneStr, "");
    }

}
