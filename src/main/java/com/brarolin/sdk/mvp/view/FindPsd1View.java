/*
 * Handles the first step of recovering a password by phone: the user enters a mobile number,
 * requests an SMS code and submits both. getRandom and next validate the fields and call
 * FindPsd1Presenter. The presenter reports back through getRandomSuccess, which starts a 60-second
 * countdown on the code button, or through changePsdCheckSuccess. On a passed check, the phone and
 * code are carried to the FIND_PSD_TWO page in a FloatBean, and the back arrow returns to the
 * account login float.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.FindPsd1Contract;
import com.brarolin.sdk.mvp.presenter.FindPsd1Presenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.CountDownTimerUtils;
import com.brarolin.sdk.utils.FloatType;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.floatview.PageOperaIm;

public class FindPsd1View extends BaseView implements View.OnClickListener, FindPsd1Contract.View {

    private FindPsd1Presenter mPresenter;

    private TextView mContentTitle ,mNext ,mRandomBtn;
    private ImageView mTopReturn;

    private EditText mPhoneEdit ,mRandomEdit;

    public FindPsd1View(Context context) {
        super(context);
    }


    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast fails with ClassCastException for any presenter other than FindPsd1Presenter.
        mPresenter = (FindPsd1Presenter) presenter;
    }

    @Override
    public void initView() {
        mNext = MResourceUtils.getView(mView ,"btn");
        mTopReturn = MResourceUtils.getView(mView ,"top_return");
        mContentTitle = MResourceUtils.getView(mView ,"view_title");
        mRandomBtn = MResourceUtils.getView(mView ,"random_btn");

        mPhoneEdit = MResourceUtils.getView(mView ,"acount_edit");
        mRandomEdit = MResourceUtils.getView(mView ,"psd_edit");

        mNext.setOnClickListener(this);
        mTopReturn.setOnClickListener(this);
        mRandomBtn.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mContentTitle.setText("手机找回密码");
    }

    @Override
    public void getRandomSuccess() {
        new CountDownTimerUtils(mContext, mRandomBtn, 60000, 1000).start();
    }

    @Override
    public void changePsdCheckSuccess(String phone ,String code) {
        // para1 holds the phone and para2 the checked code for the next step to read.
        FloatBean bean = new FloatBean();
        bean.setPara1(phone);
        bean.setPara2(code);
        PageOperaIm.getInstance().showView(FloatType.FIND_PSD_TWO,false,bean,null,1);
    }

    private void getRandom() {
        String acount = mPhoneEdit.getText().toString();
        if (TextUtils.isEmpty(acount)) {
            showToast("请输入手机号码");
            return;
        }

        // Only emptiness is checked before the request, which passes the same "change" argument
        // that the password change screen uses.
        mPresenter.getRandom(acount,"change");
    }

    private void next(){
        String acount = mPhoneEdit.getText().toString();
        if (TextUtils.isEmpty(acount)) {
            showToast("请输入手机号码");
            return;
        }

        String code = mRandomEdit.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }

        // Both fields must be non-empty; the phone is not compared with the number the code was
        // requested for.
        mPresenter.changePsdCheck(acount ,code);
    }

    @Override
    public void onClick(View v) {
        // Clicks are acted on only when CommUtils.isFastClick() returns true.
        if (!CommUtils.isFastClick()) {
            return;
        }

        if(v.getId()==mNext.getId()) {
            next();
        }else if (v.getId()==mTopReturn.getId()){
            PageOperaIm.getInstance().showView(FloatType.ACCOUNT_LOGIN_FLOAT ,true ,null ,null ,5);
        }else if (v.getId()==mRandomBtn.getId()) {
            getRandom();
        }
    }
}
