/*
 * Shows the floating panel's menu of account and agreement entries, with one onClick handling the
 * back control and all six entries. Entry part_0 (password change) appears only when
 * Constants.mOpenBean allows it, and it opens a bind-phone confirmation dialog instead when the
 * login has no mobile number. Entries 1 to 4 open agreement pages in the H5 page through stepWeb,
 * and part_5 starts the game box with an account-logout flag. This view has no presenter, so
 * setPresenter ignores its argument.
 */
package com.brarolin.sdk.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.StepBoxBean;
import com.brarolin.sdk.dialog.NormalDialog;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.FloatType;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.utils.net.HttpUtils;

public class MoreView extends BaseView implements View.OnClickListener{

    private TextView mPartTxt0,mPartTxt1,mPartTxt2,mPartTxt3,mPartTxt4,mPartTxt5;
    private ImageView mTopImg;
    /**
     * Created on first use and reused on later taps; its listener and arguments are set again on
     * every show.
     */
    private NormalDialog mBindPhoneDialog;

    public MoreView(Context context) {
        super(context);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
    }

    @Override
    public void initView() {
        mTopImg= MResourceUtils.getView(mView,"top_return");
        mPartTxt0=MResourceUtils.getView(mView,"part_0");
        mPartTxt1=MResourceUtils.getView(mView,"part_1");
        mPartTxt2=MResourceUtils.getView(mView,"part_2");
        mPartTxt3=MResourceUtils.getView(mView,"part_3");
        mPartTxt4=MResourceUtils.getView(mView,"part_4");
        mPartTxt5=MResourceUtils.getView(mView,"part_5");
        mTopImg.setOnClickListener(this);
        mPartTxt0.setOnClickListener(this);
        mPartTxt1.setOnClickListener(this);
        mPartTxt2.setOnClickListener(this);
        mPartTxt3.setOnClickListener(this);
        mPartTxt4.setOnClickListener(this);
        mPartTxt5.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Any nonzero value shows the entry, not only 1. Constants.mOpenBean is dereferenced
        // directly, so it has to be set before initData runs.
        if (Constants.mOpenBean.getChangePassword()!=0){ //0不显示修改密码菜单  1-显示
            mPartTxt0.setVisibility(View.VISIBLE);
        }else {
            mPartTxt0.setVisibility(View.GONE);
        }
    }

    /**
     * 跳转展示web页
     * @param title
     * @param url
     */
    private void stepWeb(String title,String url){
        // The H5 page receives the URL in para1 and the title in para2.
        FloatBean bean = new FloatBean();
        bean.setPara1(url);
        bean.setPara2(title);
        PageOperaIm.getInstance().showView(FloatType.H5_PAGE,false, bean,null,4);
    }

    private void bindPhoneShow(){
        if (mBindPhoneDialog==null){
            mBindPhoneDialog=new NormalDialog();
        }
        // Both buttons dismiss the dialog, and only the confirm button then opens the
        // phone-binding page.
        mBindPhoneDialog.setLister(new NormalDialog.BtnLister() {
            @Override
            public void sure() {
                mBindPhoneDialog.dismiss();
                PageOperaIm.getInstance().showView(FloatType.PHONE_BIND_PAGE,false,null,null,4);
            }

            @Override
            public void cancle() {
                mBindPhoneDialog.dismiss();
            }
        });
        mBindPhoneDialog.setArguments(NormalDialog.getBundleCenter("温馨提示","修改密码需要绑定手机号，您尚未绑定手机号，是否立即绑定？","暂不","立即绑定",false,false));
        // The isAdded check keeps a repeated tap from adding the same fragment instance twice. The
        // commit uses commitAllowingStateLoss, so the add still goes through after the activity
        // has saved its state. Casting mContext to Activity requires that this view was built with
        // an Activity context.
        if (!mBindPhoneDialog.isAdded()){
            ((Activity)mContext).getFragmentManager().beginTransaction().add(mBindPhoneDialog,"bindPhoneDialog").commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View view) {
        // Entries are told apart by comparing the clicked view's id with each field's id.
        if (view.getId()==mTopImg.getId()){
            PageOperaIm.getInstance().showView(FloatType.FIRST_PAGE,true,null,null,5);
        }else if (view.getId()==mPartTxt0.getId()){
            // Changing the password requires a bound phone: a missing login or an empty mobile
            // number shows the binding prompt instead.
            if (Constants.mLoginBean==null|| TextUtils.isEmpty(Constants.mLoginBean.getMobile())){
                bindPhoneShow();
            }else{
                PageOperaIm.getInstance().showView(FloatType.CHANGE_PSD_PAGE,false,null,null,4);
            }
        }else if (view.getId()==mPartTxt1.getId()){
            stepWeb("第三方信息共享清单",HttpUtils.mThirdInfo);
        }else if (view.getId()==mPartTxt2.getId()){
            stepWeb("儿童隐私保护协议",HttpUtils.mChildSafe);
        }else if (view.getId()==mPartTxt3.getId()){
            stepWeb("用户隐私协议",HttpUtils.mUserSafe);
        }else if (view.getId()==mPartTxt4.getId()){
            stepWeb("用户注册协议",HttpUtils.mUserRegister);
        }else if (view.getId()==mPartTxt5.getId()){
            // Logout is handed to the game box with the flag "ACCOUNT_LOGOUT" instead of opening a
            // page in the panel.
            StepBoxBean bean=new StepBoxBean();
            bean.setStepInFlag("ACCOUNT_LOGOUT");
            CommUtils.startGameBox(mContext,bean);
        }
    }
}
