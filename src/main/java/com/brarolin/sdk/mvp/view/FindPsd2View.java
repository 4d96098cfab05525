/*
 * Second step of phone-based password recovery: it takes a change token and phone number from the
 * caller, shows the phone, and collects the new password twice. After local checks it passes the
 * token and password to FindPsd2Presenter.changePsdSms. On the success callback it switches the
 * floating window to the account login page, while the back arrow switches to the mine page.
 * setPresenter must run before a confirm click, because sureClick dereferences mPresenter.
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
import com.brarolin.sdk.mvp.contract.FindPsd2Contract;
import com.brarolin.sdk.mvp.presenter.FindPsd2Presenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.FloatType;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.floatview.PageOperaIm;

public class FindPsd2View extends BaseView implements View.OnClickListener, FindPsd2Contract.View{

    private FindPsd2Presenter mPresenter;

    private ImageView mTopReturn;
    private TextView mContentTitle;
    private TextView mNext;
    private TextView mPhoneEdit;
    private EditText mNewPsdEdit;
    private EditText mNewPsdAgainEdit;

    /**
     * Token from the previous step; sureClick refuses to submit while it is null or empty.
     */
    private String mChangeToken;
    private String mPhone;

    public FindPsd2View(Context context,String changeToken,String phone) {
        super(context);
        mChangeToken = changeToken;
        mPhone = phone;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (FindPsd2Presenter) presenter;
    }

    @Override
    public void initView() {
        mTopReturn = MResourceUtils.getView(mView,"top_return");
        mContentTitle = MResourceUtils.getView(mView,"view_title");
        mNext = MResourceUtils.getView(mView,"btn");

        mPhoneEdit = MResourceUtils.getView(mView,"phone_edit");
        mNewPsdEdit = MResourceUtils.getView(mView,"new_psd");
        mNewPsdAgainEdit = MResourceUtils.getView(mView,"new_psd_again");

        mNext.setOnClickListener(this);

        mTopReturn.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mContentTitle.setText("手机找回密码");

        // A null or empty phone leaves the field as laid out, which later makes sureClick stop
        // with a toast.
        if(!TextUtils.isEmpty(mPhone)){
            mPhoneEdit.setText(mPhone);
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: token, phone field text,
     * first password, second password, then exact equality. TextUtils.isEmpty only tests for null
     * or zero length, so a password of spaces passes. "abc" against "abc " still fails the
     * equality check.
     */
    private void sureClick(){
        if(TextUtils.isEmpty(mChangeToken)){
            showToast("获取验证信息失败，请返回重试");
            return;
        }
        if(TextUtils.isEmpty(mPhoneEdit.getText().toString())){
            showToast("获取手机号码失败，请返回重试");
            return;
        }
        String newPsd = mNewPsdEdit.getText().toString();
        if(TextUtils.isEmpty(newPsd)){
            showToast("请输入新密码");
            return;
        }
        String newPsd2 = mNewPsdAgainEdit.getText().toString();
        if(TextUtils.isEmpty(newPsd2)){
            showToast("请再次输入新密码");
            return;
        }
        if(!newPsd.equals(newPsd2)){
            showToast("两次密码不一致，请重新输入");
            return;
        }
        // Only the first password goes to the presenter; the phone field is checked but not sent.
        mPresenter.changePsdSms(mChangeToken,newPsd);
    }

    @Override
    public void changePsdSmsSuccess() {
        PageOperaIm.getInstance().showView(FloatType.ACCOUNT_LOGIN_FLOAT,false,null,null,1);
    }

    @Override
    public void onClick(View v) {
        // A click proceeds only when CommUtils.isFastClick() returns true; otherwise it is dropped
        // before any id is compared.
        if(!CommUtils.isFastClick()){
            return;
        }
        if(v.getId() == mNext.getId()){
            sureClick();
        }else if(v.getId() == mTopReturn.getId()){
            PageOperaIm.getInstance().showView(FloatType.MINE_PAGE,true,null,null,5);
        }
    }
}
