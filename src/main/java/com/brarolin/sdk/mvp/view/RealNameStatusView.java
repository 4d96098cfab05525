/*
 * Shows the current user's real-name verification result inside the floating SDK page and decides
 * where the back and retry actions lead. initData asks RealNameStatusPresenter for the record of
 * CommUtils.getUserId(). The presenter answers through getRealNameSuccess, which fills in the
 * name, ID card text, status image and colour, and keeps the bean in mStatusBean. onClick then
 * reads mStatusBean together with mIsLoginIn to choose between continuing login, logging out or
 * switching float pages, so its outcome depends on whether that callback has already arrived.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.bean.FloatSerBean;
import com.brarolin.sdk.bean.RealStatusBean;
import com.brarolin.sdk.bean.XiaoHaoBean;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.RealNameStatusContract;
import com.brarolin.sdk.mvp.presenter.RealNameStatusPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.FloatType;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.floatview.PageOperaIm;

public class RealNameStatusView extends BaseView implements RealNameStatusContract.View, View.OnClickListener {
    private RealNameStatusPresenter mPresenter;

    private TextView mTitleView;
    private ImageView mReturnImg;
    private ImageView mResultImg;
    private TextView mStatusTxt;
    private TextView mRealNameTxt;
    private TextView mCardIdTxt;
    private TextView mBtnTxt;


    /**
     * True when this page is shown as a step of login; the back button then either continues or
     * aborts login instead of opening the SELECT_XIAOHAO page.
     */
    private boolean mIsLoginIn;

    /**
     * 实名信息
     */
    private RealStatusBean mStatusBean;

    /**
     * Account item handed on to login continuation or to the real-name input page; this view never
     * reads its contents.
     */
    private XiaoHaoBean.Item mBean;

    public RealNameStatusView(Context context, XiaoHaoBean.Item bean, boolean isLoginIn) {
        super(context);

        mBean = bean;
        mIsLoginIn = isLoginIn;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast assumes the presenter wired to this view is a RealNameStatusPresenter; any
        // other type throws ClassCastException here.
        mPresenter = (RealNameStatusPresenter) presenter;
    }

    @Override
    public void initView() {
        mReturnImg = MResourceUtils.getView(mView, "top_return");
        mTitleView = MResourceUtils.getView(mView, "view_title");

        mResultImg = MResourceUtils.getView(mView, "result_img");
        mStatusTxt =  MResourceUtils.getView(mView, "txt_status");
        mRealNameTxt =  MResourceUtils.getView(mView, "txt_real_name");
        mCardIdTxt =  MResourceUtils.getView(mView, "txt_id_card");
        mBtnTxt = MResourceUtils.getView(mView, "btn");
        mBtnTxt.setOnClickListener(this);
        mReturnImg.setOnClickListener(this);

    }

    @Override
    public void initData() {
        // Hidden up front so the retry button only appears once getRealNameSuccess sees status 3.
        mBtnTxt.setVisibility(View.GONE);

        mTitleView.setText("实名认证");
        // 是否实名
        if(!TextUtils.isEmpty(CommUtils.getUserId())){
            // The result comes back later through getRealNameSuccess; until then mStatusBean stays
            // null.
            mPresenter.getRealName(CommUtils.getUserId());
        }else{
            showToast("获取用户信息失败，请稍后重试");
        }


    }


    /**
     * 获取实名信息 成功
     * @param statusBean
     */
    @Override
    public void getRealNameSuccess(RealStatusBean statusBean) {
        // Stored even when null, so a null answer makes the back button in the login flow log out.
        mStatusBean = statusBean;
        // A null bean leaves every field as laid out; a status outside 1 to 3 fills in name and ID
        // card but leaves the image, the status text and the hidden button untouched.
        if(statusBean != null){
            mRealNameTxt.setText(!TextUtils.isEmpty(statusBean.getRealname()) ? statusBean.getRealname() : "");
            mCardIdTxt.setText(CommUtils.cardIdOperate(statusBean.getId_card()));

            // 审核状态 (1：审核成功 2：审核中 3：审核失败)
            if(statusBean.getStatus() == 1){
                mResultImg.setImageResource(MResourceUtils.getDrawableId(mContext, "shiming_1"));
                mStatusTxt.setText("审核成功");
                mStatusTxt.setTextColor(MResourceUtils.getColor(mContext, "color_success"));

            } else if(statusBean.getStatus() == 2){
                mResultImg.setImageResource(MResourceUtils.getDrawableId(mContext, "shiming_2"));
                mStatusTxt.setText("审核中");
                mStatusTxt.setTextColor(MResourceUtils.getColor(mContext, "color_ing"));
            } else if(statusBean.getStatus() == 3){
                mResultImg.setImageResource(MResourceUtils.getDrawableId(mContext, "shiming_3"));
                mStatusTxt.setText("审核失败");
                mStatusTxt.setTextColor(MResourceUtils.getColor(mContext, "color_fail"));
                mBtnTxt.setVisibility(View.VISIBLE);
            }

        }

    }

    @Override
    public void onClick(View v) {
        // Returns without acting whenever CommUtils.isFastClick() is false, so every action below
        // is gated by that check.
        if (!CommUtils.isFastClick()) {
            return;
        }

        if(v.getId() == mReturnImg.getId()){
           if(mIsLoginIn){
               // Only statuses 1 and 2 let login continue with mBean; status 3, any other value,
               // or no answer yet (mStatusBean null) logs the user out with loginOut(false).
               if(mStatusBean  != null && (mStatusBean.getStatus() == 1 || mStatusBean.getStatus() == 2)){
                   CommUtils.loginNextOperate(mContext, mBean);
               } else {
                   SdkManager.getInstance().loginOut(false);
               }
            } else {
               FloatSerBean floatSerBean = new FloatSerBean();
               floatSerBean.setXiaoHaoBean(mBean);
               PageOperaIm.getInstance().showView(FloatType.SELECT_XIAOHAO, true, null,null, 5);
           }

        } else if (v.getId() == mBtnTxt.getId()){
            FloatSerBean floatSerBean = new FloatSerBean();
            floatSerBean.setXiaoHaoBean(mBean);
            // Retry after a failed review: opens the input page with mBean wrapped in a
            // FloatSerBean so that page still has the account item.
            PageOperaIm.getInstance().showView(FloatType.REAL_NAME_PAGE, false, null, floatSerBean,1);
        }
    }
}
