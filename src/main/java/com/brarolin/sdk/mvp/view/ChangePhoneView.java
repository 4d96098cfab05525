/*
 * Runs the first step of changing the bound phone number: proving access to the current number
 * held in Constants.mLoginBean. Tapping the button asks the presenter for a code, and
 * getRandomSuccess then starts a countdown on that button. Completing the code input calls
 * changePhoneCheck with the user id, phone and code. On success, changePhoneSuccess opens the
 * phone bind page with the returned marker in para1.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.ChangePhoneContract;
import com.brarolin.sdk.mvp.presenter.ChangePhonePresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.CountDownTimerUtils;
import com.brarolin.sdk.utils.FloatType;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.weight.VerificationCodeInputView;

/**
 * 手机换绑
 */
public class ChangePhoneView extends BaseView implements ChangePhoneContract.View, View.OnClickListener{
    private TextView mPhoneDes;
    private ImageView mTopReturn;
    private TextView mContentTitle;
    private VerificationCodeInputView mYzmView;
    private TextView mBtn;

    private ChangePhonePresenter mPresenter;

    public ChangePhoneView(Context context) {
        super(context);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (ChangePhonePresenter) presenter;
    }

    @Override
    public void initView() {
        mPhoneDes = MResourceUtils.getView(mView, "phone_des");
        mTopReturn = MResourceUtils.getView(mView, "top_return");
        mContentTitle = MResourceUtils.getView(mView, "view_title");
        mBtn = MResourceUtils.getView(mView, "btn");
        mYzmView = MResourceUtils.getView(mView, "yzm_view");
        mTopReturn.setOnClickListener(this);
        mBtn.setOnClickListener(this);
        mYzmView.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            @Override
            public void onComplete(String content) {
                // The phone and user id must both be known before the code is checked. If either
                // is missing, the flow ends with a toast and no request.
                String phone = "";
                if (Constants.mLoginBean != null && !TextUtils.isEmpty(Constants.mLoginBean.getMobile()))
                    phone = Constants.mLoginBean.getMobile();
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(CommUtils.getUserId())){
                    showToast("获取用户信息失败，请稍后重试");
                    return;
                }
                if (!TextUtils.isEmpty(content))
                mPresenter.changePhoneCheck(CommUtils.getUserId(),phone,content);
                else
                    showToast("获取验证码失败");
            }

            @Override
            public void onInput() {

            }
        });
    }

    @Override
    public void initData() {
        mContentTitle.setText("手机换绑");
        // The fixed prefix is 12 characters. When no mobile is known, the text is exactly that
        // prefix, so the span below is skipped.
        String s = "换绑手机需要先验证旧手机" + ((Constants.mLoginBean != null && !TextUtils.isEmpty(Constants.mLoginBean.getMobile()))?CommUtils.operatePhone(Constants.mLoginBean.getMobile()):"");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(s);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(MResourceUtils.getColor(mContext, "color_theme"));
        // highlight the masked phone number after the 12-character prefix; an exclusive span must not be empty
        if (s.length() > 12)
            spannableStringBuilder.setSpan(colorSpan,12,s.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPhoneDes.setText(spannableStringBuilder);
    }

    @Override
    public void getRandomSuccess() {
        // 60000 ms in total with a 1000 ms tick gives 60 one-second steps on mBtn.
        CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(mContext, mBtn, 60000L, 1000L);
        countDownTimerUtils.start();
    }

    @Override
    public void changePhoneSuccess(String marker) {
        FloatBean floatBean = new FloatBean();
        floatBean.setPara1(marker);
        PageOperaIm.getInstance().showView(FloatType.PHONE_BIND_PAGE,false,floatBean,null,1);
    }

    @Override
    public void onClick(View v) {
        // Clicks proceed only when CommUtils.isFastClick() returns true.
        if (!CommUtils.isFastClick())
            return;
        if (v.getId() == mTopReturn.getId())
            PageOperaIm.getInstance().showView(FloatType.MINE_PAGE,true,null,null,5);
        else if (v.getId() == mBtn.getId()){
            if (Constants.mLoginBean != null && !TextUtils.isEmpty(Constants.mLoginBean.getMobile())){
                // Requests a code for the current mobile. The second argument is the fixed type
                // "mobile".
                mPresenter.getRandom(Constants.mLoginBean.getMobile(),"mobile");
            }else
                showToast("获取用户信息失败，请稍后重试");
        }
    }
}
