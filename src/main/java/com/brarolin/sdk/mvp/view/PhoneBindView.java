/*
 * A form for binding a phone number to the current user: enter a number, request a verification
 * code, enter the code and submit. Every click first passes the CommUtils.isFastClick check. The
 * code button then goes to getRndom and the submit button to sureClick, and both check their input
 * before calling the presenter. The presenter answers through getRandomSuccess, which starts a
 * countdown on the code button, and changePhoneBindSuccess, which returns to the mine page.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.PhoneBindContract;
import com.brarolin.sdk.mvp.presenter.PhoneBindPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.CountDownTimerUtils;
import com.brarolin.sdk.utils.FloatType;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.floatview.PageOperaIm;

public class PhoneBindView extends BaseView implements PhoneBindContract.View, View.OnClickListener {

    private PhoneBindPresenter mPresenter;

    private ImageView mTopReturn;
    private TextView mContentTitle;
    private EditText mPhoneEdit;
    private EditText mRandomEdit;
    private TextView mRandomBtn;
    private TextView mBtn;

    private String mChangeToken;

    public PhoneBindView(Context context, String changToken) {
        super(context);
        mChangeToken = changToken;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (PhoneBindPresenter) presenter;
    }

    @Override
    public void initView() {
        mTopReturn = MResourceUtils.getView(mView, "top_return");
        mContentTitle = MResourceUtils.getView(mView, "view_title");
        mPhoneEdit = MResourceUtils.getView(mView, "acount_edit");
        mRandomEdit = MResourceUtils.getView(mView, "random_edit");
        mBtn = MResourceUtils.getView(mView, "btn");
        mRandomBtn = MResourceUtils.getView(mView, "random_btn");
        mTopReturn.setOnClickListener(this);
        mBtn.setOnClickListener(this);
        mRandomBtn.setOnClickListener(this);
        mContentTitle.setText("手机绑定");
    }

    @Override
    public void initData() {
    }


    /**
     * Requests a code for the typed number with type "mobile"; an empty number only shows a toast.
     */
    private void getRndom() {
        String phone = mPhoneEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号码");
            return;
        }
        mPresenter.getRandom(phone, "mobile");
    }

    @Override
    public void getRandomSuccess() {
        // 计时器
        CountDownTimerUtils mCenutDown = new CountDownTimerUtils(mContext, mRandomBtn, 60000, 1000);
        mCenutDown.start();
    }

    @Override
    public void changePhoneBindSuccess() {
        PageOperaIm.getInstance().showView(FloatType.MINE_PAGE, true, null, null, 5);
    }

    /**
     * Checks the phone number, the code and the stored user id in that order, and stops with a
     * toast at the first empty one. The bind request goes out only when all three are present.
     */
    private void sureClick() {
        String phone = mPhoneEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号码");
            return;
        }
        String random = mRandomEdit.getText().toString();
        if (TextUtils.isEmpty(random)) {
            showToast("请输入验证码");
            return;
        }
        String userId = CommUtils.getUserId();
        if (TextUtils.isEmpty(userId)) {
            showToast("获取用户信息失败，请稍后重试");
            return;
        }
        mPresenter.changePhoneBind(userId, phone, random);
    }

    @Override
    public void onClick(View view) {
        // Any click is dropped while CommUtils.isFastClick returns false; this one check guards
        // all three buttons.
        if (!CommUtils.isFastClick()) {
            return;
        }
        if (view.getId() == mTopReturn.getId()) {
            PageOperaIm.getInstance().showView(FloatType.MINE_PAGE, true, null, null, 5);
        } else if (view.getId() == mRandomBtn.getId()) {
            getRndom();
        } else if (view.getId() == mBtn.getId()) {
            sureClick();
        }
    }
}
