/*
 * Menu view with two options and a cancel entry, forwarding taps to an
 * AnchorPermFragment.AnchorPermLister. initView finds the three TextViews by resource name and
 * initData attaches their listeners, so initView must run first. The first option reports
 * partClick(0), the second partClick(1), and cancel calls cancle(). With no listener set, taps do
 * nothing. No presenter is used.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brarolin.sdk.fragment.AnchorPermFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.utils.MResourceUtils;

public class AnchorPermView extends BaseView {

    private AnchorPermFragment.AnchorPermLister mLister;
    private TextView mCancleTxt, mTxtPart1, mTxtPart2;

    public AnchorPermView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        mCancleTxt = MResourceUtils.getView(mView, "txt_part_cancle");
        mTxtPart1 = MResourceUtils.getView(mView, "txt_part_1");
        mTxtPart2 = MResourceUtils.getView(mView, "txt_part_2");
    }

    @Override
    public void initData() {
        mTxtPart1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLister != null) {
                    mLister.partClick(0);
                }
            }
        });
        mTxtPart2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLister != null) {
                    mLister.partClick(1);
                }
            }
        });
        mCancleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLister != null) {
                    mLister.cancle();
                }
            }
        });
    }

    /**
     * Can be called before or after initData, because each click reads mLister at tap time.
     */
    public void setLister(AnchorPermFragment.AnchorPermLister lister) {
        this.mLister = lister;
    }

    /**
     * true sets the lift-mute label and false the mute label on the first option. A call made
     * before initView has found the view is ignored.
     */
    public void setMute(boolean isMuted) {
        String muteStr = isMuted ? "解除禁言" : "对TA禁言";
        if (mTxtPart1 != null){
            mTxtPart1.setText(muteStr);
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {

    }
}
