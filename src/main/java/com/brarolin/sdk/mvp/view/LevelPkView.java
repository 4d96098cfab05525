/*
 * Shows a head-to-head title comparison between the signed-in user and the user whose id is passed
 * in. initView binds the layout widgets by id name and registers click handling. initData sets the
 * fixed header texts and asks the presenter for the comparison. The presenter answers through
 * getPkInfoSuccess, which fills both columns with avatar, nickname, title badge, score and a
 * winner mark. Clicks either go back to the previous fragment or open the score details page.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.bean.LevelInfoBean;
import com.brarolin.sdk.fragment.FirstFragment;
import com.brarolin.sdk.fragment.LevelDesFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.LevelPkContract;
import com.brarolin.sdk.mvp.presenter.LevelPkPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import androidx.core.content.ContextCompat;
import com.brarolin.sdk.weight.NewCircleView;

public class LevelPkView extends BaseView implements LevelPkContract.View, View.OnClickListener {

    private LevelPkPresenter mPresenter;
    /**
     * Id of the other user in the comparison; it is passed as the second argument of the presenter
     * request.
     */
    private String mUserId;

    private ImageView mTopReturn;
    private TextView mRightTxt;
    private TextView mContentTitle;
    private NewCircleView mImg1,mImg2;
    private ImageView mWinImg1,mWinImg2;
    private TextView mTxt11,mTxt12,mTxt13,mTxt21,mTxt22,mTxt23;

    public LevelPkView(Context context, String userId) {
        super(context);
        mUserId = userId;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast is needed to call getPkInfo; a presenter of any other type throws
        // ClassCastException here.
        mPresenter = (LevelPkPresenter) presenter;
    }

    @Override
    public void initView() {
        // Each lookup names its view id as a string. initView must run before initData and
        // onClick, because both use these fields.
        mTopReturn = MResourceUtils.getView(mView, "top_return");
        mContentTitle = MResourceUtils.getView(mView, "view_title");
        mImg1 = MResourceUtils.getView(mView, "img_1");
        mImg2 = MResourceUtils.getView(mView, "img_2");
        mWinImg1 = MResourceUtils.getView(mView, "win_img_1");
        mWinImg2 = MResourceUtils.getView(mView, "win_img_2");
        mTxt11 = MResourceUtils.getView(mView, "txt_1_1");
        mTxt12 = MResourceUtils.getView(mView, "txt_1_2");
        mTxt13 = MResourceUtils.getView(mView, "txt_1_3");
        mTxt21 = MResourceUtils.getView(mView, "txt_2_1");
        mTxt22 = MResourceUtils.getView(mView, "txt_2_2");
        mTxt23 = MResourceUtils.getView(mView, "txt_2_3");
        mRightTxt = MResourceUtils.getView(mView, "right_txt");

        mTopReturn.setOnClickListener(this);
        mRightTxt.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mContentTitle.setText("头衔PK");
        mRightTxt.setText("积分详情");
        // Needs mPresenter from setPresenter; the local user id from CommUtils goes first and the
        // viewed user second.
        mPresenter.getPkInfo(CommUtils.getUserId(), mUserId);
    }

    @Override
    public void getPkInfoSuccess(LevelInfoBean bean) {
        // A null result leaves every widget as the layout defined it.
        if (bean != null) {
            CommUtils.loadImgDefault(mContext, bean.getUser1_avatar(), mImg1, MResourceUtils.getDrawableId(mContext, "default_head"));
            CommUtils.loadImgDefault(mContext, bean.getUser2_avatar(), mImg2, MResourceUtils.getDrawableId(mContext, "default_head"));
            mTxt11.setText("" + bean.getUser1_nickname());
            mTxt21.setText("" + bean.getUser2_nickname());

            if(!TextUtils.isEmpty(bean.getUser1_level())){
                mTxt12.setText(bean.getUser1_level());
            }else{
                mTxt12.setText("暂无头衔");
            }
            // mutate gives this badge its own drawable state, so recoloring it does not change
            // other drawables loaded from the same shape resource; the second badge gets a
            // separate mutated copy for the same reason.
            GradientDrawable draw = (GradientDrawable) ContextCompat.getDrawable(mContext, MResourceUtils.getDrawableId(mContext, "shap_f5f5f5_4")).mutate();
            String user1Bg = bean.getUser1_background();
            // Colors arrive as hex with or without a leading '#': an empty value falls back to
            // F5F5F5, and for example FF8800 becomes #FF8800 before parseColor.
            if (TextUtils.isEmpty(user1Bg)) {
                user1Bg = "F5F5F5";
            }
            if (!user1Bg.contains("#")) {
                user1Bg = "#" + user1Bg;
            }
            draw.setColor(Color.parseColor(user1Bg));
            mTxt12.setBackground(draw);
            mTxt12.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(bean.getUser2_level())){
                mTxt22.setText(bean.getUser2_level());
            }else{
                mTxt22.setText("暂无头衔");
            }
            GradientDrawable draw1 = (GradientDrawable) ContextCompat.getDrawable(mContext, MResourceUtils.getDrawableId(mContext, "shap_f5f5f5_4")).mutate();
            String user2Bg = bean.getUser2_background();
            if (TextUtils.isEmpty(user2Bg)) {
                user2Bg = "F5F5F5";
            }
            if (!user2Bg.contains("#")) {
                user2Bg = "#" + user2Bg;
            }
            draw1.setColor(Color.parseColor(user2Bg));
            mTxt22.setBackground(draw1);
            mTxt22.setVisibility(View.VISIBLE);
            // Scores are parsed from strings. A null or non-numeric value throws, is caught and
            // logged, and every step after it is skipped; for example, an invalid second score
            // leaves the first score shown and both win marks untouched.
            try {
                // Shown with two decimals, so 3.5 is displayed as 3.50 after the prefix.
                mTxt13.setText("积分:" + String.format("%.2f", Float.parseFloat(bean.getUser1_coin())));
                mTxt23.setText("积分:" + String.format("%.2f", Float.parseFloat(bean.getUser2_coin())));

                // The higher score gets the win mark; equal scores match neither branch, so both
                // marks keep their current visibility.
                if (Float.parseFloat(bean.getUser1_coin()) > Float.parseFloat(bean.getUser2_coin())) {
                    mWinImg1.setVisibility(View.VISIBLE);
                    mWinImg2.setVisibility(View.GONE);
                } else if (Float.parseFloat(bean.getUser1_coin()) < Float.parseFloat(bean.getUser2_coin())) {
                    mWinImg1.setVisibility(View.GONE);
                    mWinImg2.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Clicks are dropped when isFastClick returns false.
        if (!CommUtils.isFastClick()) {
            return;
        }
        if (v.getId() == mTopReturn.getId()) {
            if (FirstFragment.getChatPartFragment() != null) {
                FirstFragment.getChatPartFragment().toPreviousFragment();
            }
        } else if (v.getId() == mRightTxt.getId()) {
            FirstFragment.getChatPartFragment().addChatFragment(null, LevelDesFragment.getInstance());
        }
    }
}
