/*
 * Shows the voice-room permission screen for the state passed in as isEx and lets the user apply
 * for the permission through YuYinPerPresenter. initData fills the labels and button for states 0,
 * 2 and 3. The confirm button sends the request, and both its success and the back button return
 * the floating window to the mine page.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.YuYinPerContract;
import com.brarolin.sdk.mvp.presenter.YuYinPerPresenter;
import com.brarolin.sdk.utils.FloatType;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.floatview.PageOperaIm;

public class YuYinPerView extends BaseView implements YuYinPerContract.View {
    private YuYinPerPresenter mPresenter;

    private TextView mTxt1, mTxt2, mSureBtn, mContentTitle;
    private ImageView mTopReturn;
    /**
     * Permission state from the caller: 0 not applied, 2 under review, 3 review failed, as listed
     * in initData.
     */
    private int mIsEx = 0;

    public YuYinPerView(Context mContext, int isEx) {
        super(mContext);
        this.mIsEx = isEx;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (YuYinPerPresenter) presenter;
    }

    @Override
    public void initView() {
        mTxt1 = MResourceUtils.getView(mView, "txt_1");
        mTxt2 = MResourceUtils.getView(mView, "txt_2");
        mSureBtn = MResourceUtils.getView(mView, "sure_btn");
        mTopReturn = MResourceUtils.getView(mView, "top_return");
        mContentTitle = MResourceUtils.getView(mView, "view_title");

        mSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on setPresenter having been called first; the result comes back through
                // requestAddRoomPermissionSuccess.
                mPresenter.requestAddRoomPermission();
            }
        });

        mTopReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageOperaIm.getInstance().showView(FloatType.MINE_PAGE, true, null, null, 5);
            }
        });
    }

    @Override
    public void initData() {
        //未开通，还未申请语音房-0
        //审核中-2
        //审核失败-3
        if (mIsEx == 0) {
            mTxt1.setText("您还没有开通语音房权限");
            mTxt1.setTextColor(Color.parseColor("#FFFFFF"));
            mTxt2.setText("立即申请开通语音房，和您的队员一起语音畅聊");
            mSureBtn.setText("立即申请");
            mSureBtn.setVisibility(View.VISIBLE);
            mContentTitle.setText("语音房申请");
        } else if (mIsEx == 2) {
            mTxt1.setText("审核中");
            mTxt1.setTextColor(Color.parseColor("#64D2FF"));
            mTxt2.setText("官方审核人员正在没日没夜的审核，请耐心等待");
            mSureBtn.setText("");
            // While the review is pending there is nothing to apply for, so the button is hidden.
            mSureBtn.setVisibility(View.GONE);
            mContentTitle.setText("语音房申请审核");
        } else if (mIsEx == 3) {
            mTxt1.setText("审核失败");
            mTxt1.setTextColor(Color.parseColor("#FF453A"));
            mTxt2.setText("立即申请开通语音房，和您的队员一起语音畅聊");
            mSureBtn.setText("重新申请");
            mSureBtn.setVisibility(View.VISIBLE);
            mContentTitle.setText("语音房申请审核");
        }
    }

    @Override
    public void requestAddRoomPermissionSuccess() {//申请 语音房权限 成功
        // Leaves this page on success, so the user next sees the mine page rather than an updated
        // state here.
        PageOperaIm.getInstance().showView(FloatType.MINE_PAGE, true, null, null, 5);
    }

}
