/*
 * Shows one gift pack's details and its action button, based on the item and type passed to the
 * constructor. initView binds the widgets and click listeners, and initData fills them from the
 * item. Both must run before any click or presenter callback, because the handlers read the bound
 * fields. With type 0 the button forwards to the game box; with type 1 it copies the stored gift
 * code. lingQuGiftSuccess, called through the contract, locks the button and shows a dialog
 * offering to copy the returned code, and the back arrow returns to the gift list page.
 */
package com.brarolin.sdk.mvp.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolin.sdk.bean.GiftBean;
import com.brarolin.sdk.bean.StepBoxBean;
import com.brarolin.sdk.dialog.NormalDialog;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.GiftDetailContract;
import com.brarolin.sdk.mvp.presenter.GiftDetailPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.FloatType;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.floatview.PageOperaIm;

public class GiftDetailView extends BaseView implements GiftDetailContract.View, View.OnClickListener {

    private ImageView mTopReturn,mLingImg;
    private TextView mContentTxt,mContentTitle,mRemainTxt,mTimeTxt,mGiftObjTxt,mExpandTxt,mSureTxt;
    private LinearLayout mGiftObjLin,mExpandLin;
    /**
     * Selects the display mode: 0 shows the claim button and 1 shows the code-copy button. The -1
     * default is always overwritten by the constructor.
     */
    private int mType = -1;
    private GiftBean.Item mBean;
    private NormalDialog mNormalDialog;
    private GiftDetailPresenter mPresenter;
    public GiftDetailView(Context context, GiftBean.Item bean, int type) {
        super(context);
        mBean = bean;
        mType = type;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast ties this view to GiftDetailPresenter; passing any other presenter type throws
        // ClassCastException.
        mPresenter = (GiftDetailPresenter) presenter;
    }

    @Override
    public void initView() {
        mContentTxt = MResourceUtils.getView(mView,"content_txt");
        mRemainTxt = MResourceUtils.getView(mView,"remain_txt");
        mTimeTxt = MResourceUtils.getView(mView,"time_txt");
        mGiftObjTxt = MResourceUtils.getView(mView,"gift_obj_txt");
        mGiftObjLin = MResourceUtils.getView(mView,"gift_obj_lin");
        // The resource name is spelled "extpand" and must match the layout id exactly as written.
        mExpandLin = MResourceUtils.getView(mView,"extpand_lin");
        mExpandTxt = MResourceUtils.getView(mView,"extpand_txt");
        mSureTxt = MResourceUtils.getView(mView,"sure");

        mTopReturn = MResourceUtils.getView(mView,"top_return");
        mContentTitle = MResourceUtils.getView(mView,"view_title");
        mLingImg = MResourceUtils.getView(mView,"ling_img");
        // Only the action button and the back arrow get clicks, and both route to onClick.
        mSureTxt.setOnClickListener(this);
        mTopReturn.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mContentTitle.setText("礼包详情");
        // With a null item only the title is set, and every other widget keeps its layout
        // defaults.
        if(mBean!=null){
            if(mType == 0){
                mLingImg.setVisibility(View.GONE);
                mSureTxt.setBackgroundResource(MResourceUtils.getDrawableId(mContext,"btn_theme_selector"));
                // With no stock left the button is disabled, so onClick never reaches btnClick for
                // it.
                if(mBean.getRemain_num()>0){
                    mSureTxt.setText("立即领取");
                    mSureTxt.setEnabled(true);
                    mSureTxt.setClickable(true);
                }else{
                    mSureTxt.setText("已领完");
                    mSureTxt.setEnabled(false);
                    mSureTxt.setClickable(false);
                }
            }else if(mType == 1){
                mLingImg.setVisibility(View.VISIBLE);
                mSureTxt.setBackgroundResource(MResourceUtils.getDrawableId(mContext,"btn_back_select_blue"));
                mSureTxt.setText("复制礼包码");
            }
            //名字
            mContentTxt.setText(mBean.getName() == null ? "":mBean.getName());
            //过期
            String timeStr = CommUtils.getDateToString(mBean.getEnd_time());
            mTimeTxt.setText(timeStr+" 过期");
            // 礼包对象
            if (TextUtils.isEmpty(mBean.getCard_context())){
                mGiftObjLin.setVisibility(View.GONE);
            }else{
                mGiftObjLin.setVisibility(View.VISIBLE);
                mGiftObjTxt.setText(mBean.getExcerpt()!=null?mBean.getExcerpt():"");
            }
            //扩展对象
            if(mBean.getCard_general()==1){
                mExpandLin.setVisibility(View.VISIBLE);
                mExpandTxt.setText("全服通用");
            }else{
                mExpandLin.setVisibility(View.GONE);
            }
            // Gives the share of remaining stock to two decimals. For example, 25 remaining of a
            // card_num of 200 gives 25*100/200 = 12.50, shown as 12.50%. When nothing remains, the
            // label keeps its layout text.
            if(mBean.getRemain_num()>0){
                //剩余
                String remianPercent =  String.format("%.2f",(double)(mBean.getRemain_num()*100.0f/mBean.getCard_num()));
                mRemainTxt.setText("剩余：" +remianPercent+"%");
            }
        }
    }

    private void giftCodeDialogShow(String code) {
        // One dialog instance is reused, and its listener is replaced on every call so the copy
        // action uses the latest code.
        if (mNormalDialog == null) {
            mNormalDialog = new NormalDialog();
        }
        mNormalDialog.setLister(new NormalDialog.BtnLister() {
            @Override
            public void sure() {
                //复制礼包码
                ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", code);
                cmb.setPrimaryClip(clip);
                showToast("复制成功，请尽快使用");
                mNormalDialog.dismiss();
            }
            @Override
            public void cancle() {
                mNormalDialog.dismiss();
            }
        });
        Bundle bundle = NormalDialog.getBundleCenter("领取成功", code, "返回", "复制礼包码", false, false);
        mNormalDialog.setArguments(bundle);
        // The isAdded check avoids adding the same fragment twice. commitAllowingStateLoss lets
        // the transaction go through even after the activity has saved its state.
        if (!mNormalDialog.isAdded()) {
            mActivity.getFragmentManager().beginTransaction().add(mNormalDialog, "COPY_GIFT_CODE").commitAllowingStateLoss();
        }
    }

    @Override
    public void lingQuGiftSuccess(String code) {
        // Disabling the button before the dialog appears stops a second claim tap while the code
        // is shown.
        mSureTxt.setEnabled(false);
        mSureTxt.setClickable(false);
        giftCodeDialogShow(code);
    }

    private void btnClick(){
        // Type 0 does not claim here; it opens the game box with the gift-claim flag.
        if(mType == 0){
            StepBoxBean bean = new StepBoxBean();
            bean.setStepInFlag("GIFT_LING_PAGE");
            CommUtils.startGameBox(mContext, bean);
        }else{
            // A missing item or an empty card_info shows an error toast instead of copying.
            if (mBean == null || TextUtils.isEmpty(mBean.getCard_info())) {
                showToast("获取礼包码失败");
                return;
            }
            //复制礼包码
            ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", mBean.getCard_info());
            cmb.setPrimaryClip(clip);
            showToast("复制成功，请尽快使用");
        }
    }


    @Override
    public void onClick(View v) {
        // When isFastClick returns false the tap came too soon after the previous one, so it is
        // dropped.
        if (!CommUtils.isFastClick()) {
            return;
        }
        if (v.getId() == mSureTxt.getId()) {
            btnClick();
        } else if (v.getId() == mTopReturn.getId()) {
            // Switches the floating window back to the gift list page.
            PageOperaIm.getInstance().showView(FloatType.GIFT_PAGE,true,null, null,5);
        }

    }
}
