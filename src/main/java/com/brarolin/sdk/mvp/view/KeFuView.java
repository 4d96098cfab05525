/*
 * Shows a support-contact screen. initData sets the title and asks KeFuPresenter for contact info,
 * and getKeFuInfoSuccess fills the QQ, QQ group and WeChat rows and the QR image from the returned
 * bean. The strings it keeps in fields are read later by onClick, which opens QQ, joins the QQ
 * group by key, opens WeChat, copies a fixed text to the clipboard, or starts the complaint page.
 * A long press on the QR image saves it to the gallery.
 */
package com.brarolin.sdk.mvp.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarolin.sdk.bean.KeFuBean;
import com.brarolin.sdk.bean.StepBoxBean;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.KeFuContract;
import com.brarolin.sdk.mvp.presenter.KeFuPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.FloatType;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.floatview.PageOperaIm;

public class KeFuView extends BaseView implements KeFuContract.View, View.OnClickListener {

    private ImageView mTopReturn;
    private TextView mContentTitle;

    private TextView mCopyBtn,mQqTxt,mQqGroupTxt,mWxGroupTxt;
    private ImageView mEwmImg;
    private RelativeLayout mQqRel,mQqGroupRel,mWxRel,mTsRel;

    private KeFuPresenter mPresenter;

    private String mQqStr;
    private String mQqGroupStr;
    private String mWxStr;
    /**
     * Key used to join the QQ group. The group row displays mQqGroupStr, but its click uses this
     * key.
     */
    private String mGroupKey;

    public KeFuView(Context mContext) {
        super(mContext);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (KeFuPresenter) presenter;
    }

    @Override
    public void initView() {
        mTopReturn = MResourceUtils.getView(mView, "top_return");
        mContentTitle = MResourceUtils.getView(mView, "view_title");

        mCopyBtn = MResourceUtils.getView(mView, "btn");
        mQqTxt = MResourceUtils.getView(mView, "txt_1_2");
        mQqGroupTxt = MResourceUtils.getView(mView, "txt_2_2");
        mWxGroupTxt = MResourceUtils.getView(mView, "txt_3_2");

        mEwmImg = MResourceUtils.getView(mView, "ewm_img");

        mQqRel = MResourceUtils.getView(mView, "qq_rel");
        mQqGroupRel = MResourceUtils.getView(mView, "qq_group_rel");
        mWxRel = MResourceUtils.getView(mView, "wx_rel");
        mTsRel = MResourceUtils.getView(mView, "ts_rel");

        mTopReturn.setOnClickListener(this);
        mCopyBtn.setOnClickListener(this);
        mQqRel.setOnClickListener(this);
        mQqGroupRel.setOnClickListener(this);
        mWxRel.setOnClickListener(this);
        mTsRel.setOnClickListener(this);

        // Returning true consumes the long press, so no click is dispatched after it.
        mEwmImg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (CommUtils.saveImgToGallery(mEwmImg)){
                    CommUtils.showToast(mContext,"保存成功");
                } else {
                    CommUtils.showToast(mContext,"保存失败");
                }
                return true;
            }
        });
    }

    @Override
    public void initData() {
        mContentTitle.setText("客服");
        mPresenter.getKeFuInfo();
    }

    @Override
    public void getKeFuInfoSuccess(KeFuBean bean) {
        if (bean != null){
            mQqStr = bean.getQq();
            mQqGroupStr = bean.getQqqun();
            mWxStr = bean.getWeixin();
            mGroupKey = bean.getQunkeyan();

            // Each contact row is shown only when its value is non-empty. The QQ-group click still
            // checks mGroupKey separately, because that key comes from a different bean field.
            if (TextUtils.isEmpty(mQqStr)){
                mQqRel.setVisibility(View.GONE);
            } else {
                mQqTxt.setText(mQqStr);
                mQqRel.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(mQqGroupStr)){
                mQqGroupRel.setVisibility(View.GONE);
            } else {
                mQqGroupTxt.setText(mQqGroupStr);
                mQqGroupRel.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(mWxStr)){
                mWxRel.setVisibility(View.GONE);
            } else {
                mWxGroupTxt.setText(mWxStr);
                mWxRel.setVisibility(View.VISIBLE);
            }

            // Without an official-account image url the QR view keeps its layout image. Otherwise
            // the url is loaded along with the icon_gzh_ewm drawable id.
            if (!TextUtils.isEmpty(bean.getOfficial())){
                CommUtils.loadImgDefault(mContext,bean.getOfficial(),mEwmImg,MResourceUtils.getDrawableId(mContext,"icon_gzh_ewm"));
            }

        } else {
            // A null bean hides the three contact rows, and the complaint row stays visible.
            mQqRel.setVisibility(View.GONE);
            mQqGroupRel.setVisibility(View.GONE);
            mWxRel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Every tap is ignored unless CommUtils.isFastClick() returns true.
        if (CommUtils.isFastClick()) {
            if (v.getId() == mTopReturn.getId()) {
                PageOperaIm.getInstance().showView(FloatType.FIRST_PAGE,true,null,null,5);

            } else if (v.getId() == mQqRel.getId()) {
                CommUtils.toQQ(mContext, mQqStr);

            } else if (v.getId() == mQqGroupRel.getId()) {
                if (TextUtils.isEmpty(mGroupKey)){
                    showToast("获取群信息失败，请稍后重试");
                } else {
                    CommUtils.joinQQGroup(mContext,mGroupKey);
                }

            } else if (v.getId() == mWxRel.getId()) {
                CommUtils.toWeChat(mContext);

            } else if (v.getId() == mCopyBtn.getId()) {
                // Gets the clipboard service through mActivity from BaseView. The copied text is
                // fixed and does not come from the bean.
                ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("Label", "07072手游");
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                CommUtils.showToast(mContext, "复制公众号成功");

            } else if (v.getId() == mTsRel.getId()) {
                // The complaint page is started with only its step flag set.
                StepBoxBean stepBoxBean = new StepBoxBean();
                stepBoxBean.setStepInFlag("TOUSU_FANKUI");
                CommUtils.startGameBox(mContext, stepBoxBean);
            }
        }
    }
}
