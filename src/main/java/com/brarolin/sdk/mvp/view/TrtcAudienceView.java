/*
 * Shows a message with confirm and cancel texts and forwards their taps to an OperaLister.
 * initView finds the three TextViews, initData attaches click handlers that call sure or cancle,
 * and setData fills in the message.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brarolin.sdk.fragment.TrtcAudienceOpeFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.utils.MResourceUtils;

public class TrtcAudienceView extends BaseView {
    private TextView mContent;
    private TextView mSureTxt;
    private TextView mCancleTxt;
    private TrtcAudienceOpeFragment.OperaLister mLister;


    public TrtcAudienceView(Context context) {
        super(context);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    @Override
    public void initView() {
        mContent=MResourceUtils.getView(mView,"content_txt");
        mSureTxt=MResourceUtils.getView(mView,"sure_txt");
        mCancleTxt=MResourceUtils.getView(mView,"cancle_txt");

    }

    @Override
    public void initData() {
        // The handlers read mLister at tap time, so setLister may be called before or after
        // initData; with no listener set, a tap does nothing.
        mSureTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mLister!=null){
                    mLister.sure();
                }
            }
        });
        mCancleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mLister!=null){
                    mLister.cancle();
                }
            }
        });
    }

    /**
     * Does nothing if called before initView has found mContent; a null content is shown as empty
     * text.
     */
    public void setData(String content){
        if(mContent!=null){
            mContent.setText(content==null?"":content);
        }
    }

    public void setLister(TrtcAudienceOpeFragment.OperaLister mLister) {
        this.mLister = mLister;
    }
}
