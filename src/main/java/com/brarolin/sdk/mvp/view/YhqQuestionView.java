/*
 * Shows a coupon help screen whose confirm text, once tapped, switches the floating window back to
 * the coupon page; it has no presenter and loads no data.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.utils.FloatType;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.floatview.PageOperaIm;

public class YhqQuestionView extends BaseView implements View.OnClickListener{
    private TextView mSureTxt;
    public YhqQuestionView(Context mContext) {
        super(mContext);
    }

    @Override
    public void initView() {
        mSureTxt = MResourceUtils.getView(mView,"sure_txt");
    }

    @Override
    public void initData() {
        // The listener is attached here rather than in initView, so taps do nothing until initData
        // has run.
        mSureTxt.setOnClickListener(this);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    @Override
    public void onClick(View v) {
        if(mSureTxt.getId() == v.getId()){
            PageOperaIm.getInstance().showView(FloatType.YOUHUIQUAN_PAGE,true,null,null,5);
        }
    }
}
