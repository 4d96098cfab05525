/*
 * Settings page for on-screen points: a show/hide switch, a choice between two display modes,
 * three size options, a preview video and a link to another floating page. Each setting tap first
 * sends the complete setting through the presenter and records in mStatus which change is pending.
 * The widgets change only in setSettingSuccess, which applies that pending change and stores it in
 * PointSettingUtils; for the switch, it also tells LineRecordUtils and LinePointUtils to refresh.
 * initData restores the stored state without sending a request.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.LinePointSettingContract;
import com.brarolin.sdk.mvp.presenter.LinePointSettingPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.FloatType;
import com.brarolin.sdk.utils.LinePointUtils;
import com.brarolin.sdk.utils.LineRecordUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PointSettingUtils;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.weight.ShadeImageView;

public class LinePointSettingView extends BaseView implements LinePointSettingContract.View, View.OnClickListener {

    private LinePointSettingPresenter mPresenter;
    private ImageView mShowPointImg;
    private LinearLayout mRunPointLin;
    private LinearLayout mAllPointLin;
    private ImageView mSelectImg1,mSelectImg2;
    private ImageView mImgSize1,mImgSize2,mImgSize3;
    private ShadeImageView mVideoImg;
    private ImageView mReturnImg;
    private LinearLayout mInLin;
    private ImageView mEditImg;

    /**
     * Selected display mode: 0 for the first option, 1 for the second, and -1 until pointClick
     * first runs.
     */
    private int mOldPosition = -1;
    /**
     * Selected size option from 0 to 2, -1 until sizeClick first runs; it is sent with every
     * setSetting request.
     */
    private int mSizePosition = -1;
    /**
     * Which request is pending: 0 for the show switch, 1 for the display mode, 2 for the size.
     * setSettingSuccess reads it to decide which local change to apply.
     */
    private int mStatus = -1;
    /**
     * Target mode or size of the pending request, applied once setSettingSuccess arrives.
     */
    private int mFlagPosition = 0;

    public LinePointSettingView(Context context) {
        super(context);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (LinePointSettingPresenter) presenter;
    }

    @Override
    public void initView() {
        mShowPointImg = MResourceUtils.getView(mView, "show_point_img");
        mRunPointLin = MResourceUtils.getView(mView, "run_point_lin");
        mAllPointLin = MResourceUtils.getView(mView, "all_point_lin");
        mSelectImg1 = MResourceUtils.getView(mView, "select_img_1");
        mSelectImg2 = MResourceUtils.getView(mView, "select_img_2");
        mImgSize1 = MResourceUtils.getView(mView, "img_size_1");
        mImgSize2 = MResourceUtils.getView(mView, "img_size_2");
        mImgSize3 = MResourceUtils.getView(mView, "img_size_3");
        mVideoImg = MResourceUtils.getView(mView, "img_1");
        mInLin = MResourceUtils.getView(mView, "in_lin");
        mReturnImg = MResourceUtils.getView(mView, "top_return");
        mEditImg = MResourceUtils.getView(mView, "edit_img");

        mShowPointImg.setOnClickListener(this);
        mRunPointLin.setOnClickListener(this);
        mAllPointLin.setOnClickListener(this);
        mImgSize1.setOnClickListener(this);
        mImgSize2.setOnClickListener(this);
        mImgSize3.setOnClickListener(this);
        mVideoImg.setOnClickListener(this);
        mReturnImg.setOnClickListener(this);
        mEditImg.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // A corner radius of 8dp, converted to pixels for the current screen density.
        mVideoImg.setRadius(CommUtils.dip2px(mContext,8));
        String videoImg = PointSettingUtils.getInstance().getVideoPic();
        if (!TextUtils.isEmpty(videoImg)) {
            CommUtils.loadImgDefault(mContext, videoImg, mVideoImg, MResourceUtils.getDrawableId(mContext, "default_img_heng"));
        }
        // The switch keeps its state in the content description as yes or no, which the click
        // handlers read back later, so it must be set here together with the selected look.
        if(PointSettingUtils.getInstance().isIsShowPoint()){
            mShowPointImg.setSelected(true);
            mShowPointImg.setActivated(true);
            mShowPointImg.setContentDescription("yes");
            mInLin.setVisibility(View.VISIBLE);
        }else{
            mShowPointImg.setSelected(false);
            mShowPointImg.setActivated(false);
            mShowPointImg.setContentDescription("no");
            mInLin.setVisibility(View.GONE);
        }
        // pointClick and sizeClick are called directly rather than through the remote variants, so
        // restoring the stored values sends no request and writes the same values back to
        // PointSettingUtils.
        pointClick(PointSettingUtils.getInstance().getShowType());
        sizeClick(PointSettingUtils.getInstance().getSizePosition());
        if(mSizePosition == 0){
            mImgSize1.setImageResource(MResourceUtils.getDrawableId(mContext, "point_setting_yes"));
            mImgSize2.setImageResource(MResourceUtils.getDrawableId(mContext, "point_setting_no"));
            mImgSize3.setImageResource(MResourceUtils.getDrawableId(mContext, "point_setting_no"));
        }else if(mSizePosition == 1){
            mImgSize1.setImageResource(MResourceUtils.getDrawableId(mContext, "point_setting_no"));
            mImgSize2.setImageResource(MResourceUtils.getDrawableId(mContext, "point_setting_yes"));
            mImgSize3.setImageResource(MResourceUtils.getDrawableId(mContext, "point_setting_no"));
        }else if(mSizePosition == 2){
            mImgSize1.setImageResource(MResourceUtils.getDrawableId(mContext, "point_setting_no"));
            mImgSize2.setImageResource(MResourceUtils.getDrawableId(mContext, "point_setting_no"));
            mImgSize3.setImageResource(MResourceUtils.getDrawableId(mContext, "point_setting_yes"));
        }
    }

    /**
     * Sends the state the switch is about to take. If points are currently shown, the request
     * hides them and is sent as type 0. If they are hidden, it shows them and is sent as type 1
     * when mode 0 is selected and type 2 otherwise. The switch itself flips only on success.
     */
    private void showPointRemote(){
        int showType = -1;
        if(mShowPointImg.getContentDescription().toString().equals("yes")){
            showType = 0;
        }else{
            if(mOldPosition == 0){
                showType = 1;
            }else{
                showType = 2;
            }
        }
        mStatus = 0;
        mPresenter.setSetting(showType,mSizePosition);
    }

    /**
     * Flips the switch from its stored yes/no state, persists the new value, then asks both point
     * helpers to redraw with it.
     */
    private void showPointClick(){
        boolean isShowPoint = false;
        if(mShowPointImg.getContentDescription().toString().equals("yes")){
            mShowPointImg.setSelected(false);
            mShowPointImg.setActivated(false);
            mShowPointImg.setContentDescription("no");
            mInLin.setVisibility(View.GONE);
            isShowPoint = false;
        }else{
            mShowPointImg.setSelected(true);
            mShowPointImg.setActivated(true);
            mShowPointImg.setContentDescription("yes");
            mInLin.setVisibility(View.VISIBLE);
            isShowPoint = true;
        }
        PointSettingUtils.getInstance().setIsShowPoint(isShowPoint);
        LineRecordUtils.getInstance().refreshShowPoint();
        LinePointUtils.getInstance().refreshShowPoint();
    }

    private void pointClickRemote(int position){
        // Tapping the already selected mode sends nothing.
        if(mOldPosition == position){
            return;
        }
        mStatus = 1;
        mFlagPosition = position;
        int showType = -1;
        // Mode 0 is sent as type 1 and mode 1 as type 2, the codes the other requests use while
        // points are shown; the current size goes along unchanged.
        if(position == 0){
            showType = 1;
        }else{
            showType = 2;
        }
        mPresenter.setSetting(showType,mSizePosition);
    }

    @Override
    public void setSettingSuccess() {
        // Dispatches on the pending request: 1 applies the new mode, 2 the new size, and anything
        // else (0, or -1 before any request) toggles the switch.
        if(mStatus == 1){
            mStatus = 2;
            //点数显示模式修改
            pointClick(mFlagPosition);
        }else if(mStatus == 2){
            //点数大小修改
            sizeClick(mFlagPosition);
        }else{
            showPointClick();
        }
    }

    /**
     * Position 0 selects the first option and any other value selects the second. The choice is
     * recorded in mOldPosition and persisted.
     */
    private void pointClick(int position){
        if(position == 0){
            mSelectImg1.setSelected(true);
            mSelectImg1.setActivated(true);
            mSelectImg1.setContentDescription("yes");
            mSelectImg2.setSelected(false);
            mSelectImg2.setActivated(false);
            mSelectImg2.setContentDescription("no");
        }else{
            mSelectImg2.setSelected(true);
            mSelectImg2.setActivated(true);
            mSelectImg2.setContentDescription("yes");
            mSelectImg1.setSelected(false);
            mSelectImg1.setActivated(false);
            mSelectImg1.setContentDescription("no");
        }
        mOldPosition = position;
        PointSettingUtils.getInstance().setShowType(position);
    }

    /**
     * Tapping the current size sends nothing. Otherwise the request repeats the present visibility
     * and mode (1 or 2 by mode while shown, 0 while hidden) together with the new size.
     */
    private void sizeClickRemote(int position){
        if(mSizePosition == position){
            return;
        }
        int showType = -1;
        if(mShowPointImg.getContentDescription().toString().equals("yes")){
            if(mOldPosition == 0){
                showType = 1;
            }else{
                showType = 2;
            }
        }else{
            showType = 0;
        }
        mStatus = 2;
        mFlagPosition = position;
        mPresenter.setSetting(showType,position);
    }

    /**
     * Values outside 0 to 2 change no image but are still stored in mSizePosition and persisted.
     */
    private void sizeClick(int position){
        if(position == 0){
            mImgSize1.setImageResource(MResourceUtils.getDrawableId(mContext, "point_setting_yes"));
            mImgSize2.setImageResource(MResourceUtils.getDrawableId(mContext, "point_setting_no"));
            mImgSize3.setImageResource(MResourceUtils.getDrawableId(mContext, "point_setting_no"));
        }else if(position == 1){
            mImgSize1.setImageResource(MResourceUtils.getDrawableId(mContext, "point_setting_no"));
            mImgSize2.setImageResource(MResourceUtils.getDrawableId(mContext, "point_setting_yes"));
            mImgSize3.setImageResource(MResourceUtils.getDrawableId(mContext, "point_setting_no"));
        }else if(position == 2){
            mImgSize1.setImageResource(MResourceUtils.getDrawableId(mContext, "point_setting_no"));
            mImgSize2.setImageResource(MResourceUtils.getDrawableId(mContext, "point_setting_no"));
            mImgSize3.setImageResource(MResourceUtils.getDrawableId(mContext, "point_setting_yes"));
        }
        mSizePosition = position;
        PointSettingUtils.getInstance().setSizePosition(position);
    }

    @Override
    public void onClick(View v) {
        // Setting taps go through the remote methods and take effect only in setSettingSuccess.
        if(v.getId() == mShowPointImg.getId()){
            showPointRemote();
        }else if(v.getId() == mRunPointLin.getId()){
            pointClickRemote(0);
        }else if(v.getId() == mAllPointLin.getId()){
            pointClickRemote(1);
        }else if(v.getId() == mImgSize1.getId()){
            sizeClickRemote(0);
        }else if(v.getId() == mImgSize2.getId()){
            sizeClickRemote(1);
        }else if(v.getId() == mImgSize3.getId()){
            sizeClickRemote(2);
        }else if(v.getId() == mVideoImg.getId()){
            // The preview needs a stored video URL. Without one, a toast is shown and nothing
            // plays; otherwise the system player is asked to open it.
            String videoUrl = PointSettingUtils.getInstance().getVideoUrl();
            if(TextUtils.isEmpty(videoUrl)){
                showToast("获取视频资源失败，请稍后重试");
                return;
            }
            CommUtils.playVideoBySystem(mContext, videoUrl);
        }else if(v.getId() == mReturnImg.getId()){
            PageOperaIm.getInstance().backOperate(FloatType.FIRST_PAGE);
        }else if(v.getId() == mEditImg.getId()){
            // Opens LINE_BACK_PAGE as a floating page, with the remaining arguments passed to
            // PageOperaIm as they stand.
            PageOperaIm.getInstance().showView(FloatType.LINE_BACK_PAGE,false,null,null,4);
        }
    }
}
