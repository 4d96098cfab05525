/*
 * Shows a confirm button and a cancel button and forwards each tap to the ApplyLister set through
 * setLister. The view holds no presenter and does nothing itself with the answer.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brarolin.sdk.fragment.AudienceApplyFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.utils.MResourceUtils;

/**
 * 观众端
 */
public class AudienceApplyView extends BaseView {

    private TextView mSureBtn;
    private TextView mCancle;
    /**
     * Read at click time, so it may be set before or after initData. While it is null, both
     * buttons do nothing.
     */
    private AudienceApplyFragment.ApplyLister mApplyLister;
    public AudienceApplyView(Context context) {
        super(context);
    }

    /**
     * No presenter is used, and the argument is discarded.
     */
    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    @Override
    public void initView() {
        mSureBtn = MResourceUtils.getView(mView, "sure_btn");
        mCancle = MResourceUtils.getView(mView, "cancle_btn");
    }

    @Override
    public void initData() {
        mSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mApplyLister != null)
                    mApplyLister.applyYes();
            }
        });
        mCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mApplyLister != null)
                    mApplyLister.applyNo();
            }
        });
    }

    public void setLister(AudienceApplyFragment.ApplyLister applyLister) {
        mApplyLister = applyLister;
    }
}
