/*
 * Collects a real name and ID card number and submits them for real-name verification from the
 * floating SDK page. initView binds the views and click handlers, and initData builds the notice
 * text with two coloured spans. sureClick checks both inputs before handing them, with the user
 * id, to RealNamePresenter.realName. The presenter reports back through realNameSuccess, which
 * switches to the status page. mIsLoginIn decides whether leaving this page logs the user out or
 * returns to the SELECT_XIAOHAO page, and whether mBean travels on to the status page.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.bean.FloatSerBean;
import com.brarolin.sdk.bean.XiaoHaoBean;
import com.brarolin.sdk.dialog.ShiMingZcDialog;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.RealNameContract;
import com.brarolin.sdk.mvp.presenter.RealNamePresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.FloatType;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.floatview.PageOperaIm;

/**
 * 实名认证
 */
public class RealNameView extends BaseView implements RealNameContract.View, View.OnClickListener {
    private RealNamePresenter mPresenter;

    private ImageView mTopReturn;
    private TextView mContentTitle;
    private TextView mTxt3;
    private TextView mSureBtn;
    private EditText mNameTxt;
    private EditText mCardTxt;

    /**
     * Created lazily on the first tap of the policy link and reused afterwards.
     */
    private ShiMingZcDialog mZcDialog;

    /**
     * True when shown during login; it changes both the back action and what realNameSuccess
     * passes on.
     */
    private boolean mIsLoginIn;

    private XiaoHaoBean.Item mBean;

    public RealNameView(Context context,  XiaoHaoBean.Item bean, boolean isLoginIn) {
        super(context);

        mBean = bean;
        mIsLoginIn = isLoginIn;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (RealNamePresenter) presenter;
    }

    @Override
    public void initView() {

        mTopReturn = MResourceUtils.getView(mView, "top_return");
        mContentTitle = MResourceUtils.getView(mView, "view_title");

        mTxt3 = MResourceUtils.getView(mView, "txt_3");
        mSureBtn = MResourceUtils.getView(mView, "sure_btn");
        mNameTxt = MResourceUtils.getView(mView, "name_txt");
        mCardTxt = MResourceUtils.getView(mView, "card_txt");

        mContentTitle.setText("实名认证");
        mTopReturn.setOnClickListener(this);
        mSureBtn.setOnClickListener(this);
    }

    @Override
    public void initData() {
        String str = "3.应国家未成年防沉迷政策需求，将限制未成年人每日游戏时间、充值等，详细请查看《防沉迷政策》。";
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        // Span offsets come from prefix lengths: the first prefix is 16 characters and the second
        // 33, so characters 16 up to 33 are coloured red but do nothing when tapped.
        builder.setSpan(new fuWuClick(false), ("3.应国家未成年防沉迷政策需求，").length(), ("3.应国家未成年防沉迷政策需求，将限制未成年人每日游戏时间、充值等").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Prefixes of 39 and 46 characters put the clickable span over the bracketed policy title,
        // leaving the trailing full stop outside it.
        builder.setSpan(new fuWuClick(true), ("3.应国家未成年防沉迷政策需求，将限制未成年人每日游戏时间、充值等，详细请查看").length(), ("3.应国家未成年防沉迷政策需求，将限制未成年人每日游戏时间、充值等，详细请查看《防沉迷政策》").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        mTxt3.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
        // 设置点击后的颜色为透明，否则会一直出现高亮
        mTxt3.setHighlightColor(MResourceUtils.getColor(mContext, "transparent"));
        // The builder carries the spans, so the TextView draws them with the colours chosen in
        // fuWuClick.updateDrawState.
        mTxt3.setText(builder);
    }

    private void showShiMingDialog(){

        if(mZcDialog == null){
            mZcDialog = new ShiMingZcDialog();
        }

        // isAdded stops the same fragment from being added twice on repeated taps;
        // commitAllowingStateLoss lets the commit go through even after the activity has saved its
        // state.
        if(!mZcDialog.isAdded()){
            mActivity.getFragmentManager().beginTransaction().add(mZcDialog, "ShiMing_Zc_Dialog")
                    .commitAllowingStateLoss();
        }
    }


    /**
     * 确定
     */
    private void sureClick() {
        String name = mNameTxt.getText().toString();
        // Only emptiness is checked, name first and then card, so when both are blank only the
        // name prompt is shown.
        if(TextUtils.isEmpty(name)){
            showToast("请输入真实姓名");
            return;
        }

        String cardId = mCardTxt.getText().toString();
        if(TextUtils.isEmpty(cardId)){
            showToast("请输入身份证号码");
            return;
        }

        if(!TextUtils.isEmpty(CommUtils.getUserId())){
            // The presenter answers through realNameSuccess; nothing here waits for it.
            mPresenter.realName(CommUtils.getUserId(),name, cardId);
        }else{
            showToast("获取用户信息失败，请稍后重试");
        }

    }


    @Override
    public void realNameSuccess() {

        // Both branches open the status page; only the login flow passes mBean inside a
        // FloatSerBean.
        if(mIsLoginIn){
            FloatSerBean floatSerBean = new FloatSerBean();
            floatSerBean.setXiaoHaoBean(mBean);
            PageOperaIm.getInstance().showView(FloatType.REAL_NAME_STATUS_PAGE, false, null, floatSerBean,1);
        } else {
            PageOperaIm.getInstance().showView(FloatType.REAL_NAME_STATUS_PAGE, false, null,null, 1);
        }

    }

    @Override
    public void onClick(View v) {
        if (!CommUtils.isFastClick()) {
            return;
        }

        if(v.getId() == mTopReturn.getId()){
            // Leaving during login aborts it through loginOut(false) instead of moving on without
            // verification.
            if(mIsLoginIn){
                SdkManager.getInstance().loginOut(false);
            } else {
                PageOperaIm.getInstance().showView(FloatType.SELECT_XIAOHAO, true, null,null, 5);
            }

        } else if(v.getId() == mSureBtn.getId()){
            sureClick();
        }
    }


    /**
     * Styles one span of the notice: canClick true gives the theme colour and opens the policy
     * dialog on tap, while false gives red and ignores taps.
     */
    private class fuWuClick extends ClickableSpan {
        boolean theCanClick;

        public fuWuClick(boolean canClick){
            theCanClick = canClick;
        }


        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
           if(theCanClick){
               ds.setColor(MResourceUtils.getColor(mContext, "color_theme"));
          } else {
               ds.setColor(MResourceUtils.getColor(mContext, "Red"));
          }
            // Removes the underline that super.updateDrawState adds for links.
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View view) {

            if(theCanClick){
                showShiMingDialog();
            }

        }
    }
}
