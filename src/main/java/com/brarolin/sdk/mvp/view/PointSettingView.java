/*
 * Settings screen for one tap scheme. initView binds the return, delete and save controls.
 * initData adds both child fragments through the host fragment's child manager, then sets the save
 * button's state. refreshData enables save only when LinePointUtils.compareChange reports a
 * difference, and it is public so it can be rechecked after edits. A click either hides the page,
 * toggles delete mode, or hands saving to the touch fragment.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.fragment.PointRoundFragment;
import com.brarolin.sdk.fragment.PointSettingFragment;
import com.brarolin.sdk.fragment.PointTouchFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.utils.LinePointUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.floatview.PageOperaIm;

/**
 * 连点方案设置：上面是循环轮次（PointRoundFragment），下面是触点列表（PointTouchFragment），都是本页的子Fragment。
 * 方案有改动时保存按钮可点，保存由触点列表写回方案。
 */
public class PointSettingView extends BaseView implements View.OnClickListener {
    private PointSettingFragment mFragment;
    private PointTouchFragment mPointTouchFragment;
    private ImageView mReturnImg;
    private ImageView mDeleteImg;
    private TextView mBtnSure;
    /**
     * Delete mode starts off; each tap on the delete icon flips it, and the new value is pushed to
     * the touch list.
     */
    private boolean mIsDelete = false;

    public PointSettingView(Context context, PointSettingFragment fragment) {
        super(context);
        mFragment = fragment;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    @Override
    public void initView() {
        mReturnImg = MResourceUtils.getView(mView, "top_return");
        mDeleteImg = MResourceUtils.getView(mView, "delete_img");
        mBtnSure = MResourceUtils.getView(mView, "btn_sure");
        mReturnImg.setOnClickListener(this);
        mDeleteImg.setOnClickListener(this);
        mBtnSure.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Kept in a field because delete toggling and saving call it later; the round fragment is
        // added without keeping a reference.
        mPointTouchFragment = PointTouchFragment.getInstance();
        // The child fragment manager ties both fragments to the host fragment's lifecycle. commit
        // is asynchronous, so the children may not be attached yet when refreshData runs on the
        // next line.
        mFragment.getChildFragmentManager().beginTransaction()
                .add(MResourceUtils.getViewId(mContext, "round_fram"), PointRoundFragment.getInstance())
                .add(MResourceUtils.getViewId(mContext, "touch_fram"), mPointTouchFragment)
                .commit();
        refreshData();
    }

    public void refreshData() {
        // Example: for an unchanged scheme compareChange returns false, so save is disabled at 0.5
        // alpha and ignores taps until an edit and another refreshData.
        if (LinePointUtils.getInstance().compareChange()) {
            mBtnSure.setEnabled(true);
            mBtnSure.setAlpha(1);
        } else {
            mBtnSure.setEnabled(false);
            mBtnSure.setAlpha(0.5f);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == mReturnImg.getId()) {
            PageOperaIm.getInstance().hide();
        } else if (view.getId() == mDeleteImg.getId()) {
            // 切换触点列表的删除模式
            mIsDelete = !mIsDelete;
            mPointTouchFragment.statusChange(mIsDelete);
        } else if (view.getId() == mBtnSure.getId()) {
            mPointTouchFragment.saveSetting();
        }
    }
}
