/*
 * Lets a logged-in user change the login password using an SMS code sent to the bound mobile
 * number. initView binds the widgets and click handlers, and initData fills in the title and the
 * masked phone from Constants.mLoginBean. onClick dispatches to getRandom or changePsd, which
 * validate the input and hand off to ChangePsdPresenter. The presenter reports back through
 * getRandomSuccess, which starts a countdown on the code button, and changePsdSuccess, which
 * returns to the first page. setPresenter must be called before any click reaches the presenter.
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
import com.brarolin.sdk.mvp.contract.ChangePsdContract;
import com.brarolin.sdk.mvp.presenter.ChangePsdPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.CountDownTimerUtils;
import com.brarolin.sdk.utils.FloatType;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.floatview.PageOperaIm;

public class ChangePsdView extends BaseView implements ChangePsdContract.View, View.OnClickListener {

    private ImageView mTopReturn;
    private TextView mContentTitle, mPhoneTxt, mBtnTxt, mRandomBtnTxt;
    private EditText mRandomEdit, mNewEdit, mNewAgainEdit;

    private ChangePsdPresenter mPresenter;

    public ChangePsdView(Context context) {
        super(context);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast assumes a ChangePsdPresenter; any other BasePresenter throws ClassCastException
        // here.
        mPresenter = (ChangePsdPresenter) presenter;
    }

    @Override
    public void initView() {
        mTopReturn = MResourceUtils.getView(mView ,"top_return");
        mContentTitle = MResourceUtils.getView(mView ,"view_title");
        mPhoneTxt = MResourceUtils.getView(mView ,"phone_txt");
        mBtnTxt = MResourceUtils.getView(mView ,"btn");
        mRandomBtnTxt = MResourceUtils.getView(mView ,"random_btn");
        mRandomEdit = MResourceUtils.getView(mView ,"random_edit");
        mNewEdit = MResourceUtils.getView(mView ,"new_psd");
        mNewAgainEdit = MResourceUtils.getView(mView ,"new_psd_again");

        mTopReturn.setOnClickListener(this);
        mBtnTxt.setOnClickListener(this);
        mRandomBtnTxt.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mContentTitle.setText("登录密码");

        // When there is no login bean or no mobile, the phone line keeps its layout default;
        // otherwise the number is shown only in the form CommUtils.operatePhone returns.
        if (Constants.mLoginBean != null && !TextUtils.isEmpty(Constants.mLoginBean.getMobile())){
            mPhoneTxt.setText("绑定手机号："+CommUtils.operatePhone(Constants.mLoginBean.getMobile()));
        }
    }

    @Override
    public void changePsdSuccess() {
        PageOperaIm.getInstance().showView(FloatType.FIRST_PAGE ,true ,null ,null ,5);
    }

    @Override
    public void getRandomSuccess() {
        // After a successful code request, counts down 60 seconds in 1-second ticks on the code
        // button.
        new CountDownTimerUtils(mContext, mRandomBtnTxt, 60000, 1000).start();
    }

    private void changePsd(){
        String random = mRandomEdit.getText().toString();
        if (TextUtils.isEmpty(random)){
            showToast("请输入验证码");
            return;
        }

        String newPsd = mNewEdit.getText().toString();
        if (TextUtils.isEmpty(newPsd)){
            showToast("请输入6~18位新密码");
            return;
        }

        String newAgainPsd = mNewAgainEdit.getText().toString();
        if (TextUtils.isEmpty(newAgainPsd)){
            showToast("请再次输入新密码");
            return;
        }

        // Equality is checked before length, so a mismatched pair gets the mismatch toast even
        // when both passwords are too short.
        if (!newPsd.equals(newAgainPsd)){
            showToast("两次新密码不一致，请修改后提交");
            return;
        }

        // The bounds are inclusive: 6 and 18 characters pass, while a 5-character password such as
        // "abc12" is rejected.
        if(newPsd.length() < 6 || newPsd.length() > 18){
            showToast("登录密码长度需在6-18位之间");
            return;
        }

        // The request needs a non-empty user id from CommUtils; without one, nothing is sent to
        // the presenter.
        if (!TextUtils.isEmpty(CommUtils.getUserId())){
            mPresenter.changePsd(CommUtils.getUserId() ,random ,newPsd);
        }else {
            showToast("获取用户信息失败，请稍后重试");
        }
    }

    private void getRandom(){
        if (Constants.mLoginBean != null && !TextUtils.isEmpty(Constants.mLoginBean.getMobile())){
            mPresenter.getRandom(Constants.mLoginBean.getMobile(),"change");
        }else {
            showToast("获取绑定手机号失败，请稍后重试");
        }
    }

    @Override
    public void onClick(View v) {
        // Handling continues only when CommUtils.isFastClick() returns true; otherwise the click
        // is ignored.
        if (!CommUtils.isFastClick()) {
            return;
        }

        if(v.getId()==mTopReturn.getId()) {
            PageOperaIm.getInstance().showView(FloatType.FIRST_PAGE ,true ,null ,null ,5);
        }else if(v.getId()==mBtnTxt.getId()) {
            changePsd();
        }else if (v.getId()==mRandomBtnTxt.getId()){
            getRandom();
        }
    }
}
