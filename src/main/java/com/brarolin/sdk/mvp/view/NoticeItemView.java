/*
 * Renders one notice as a title and content row, filled by initData from the constructor's item;
 * nothing is filled when that item is null.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.widget.TextView;

import com.brarolin.sdk.bean.NoticeBean;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.utils.MResourceUtils;

public class NoticeItemView extends BaseView {
    private NoticeBean.Item mBean;
    private TextView mTitleTxt, mContentTxt;


    public NoticeItemView(Context context, NoticeBean.Item bean) {
        super(context);
        mBean = bean;
    }

    @Override
    public void setPresenter(BasePresenter basePresenter) {

    }

    @Override
    public void initView() {
        mTitleTxt = MResourceUtils.getView(mView, "title_txt");
        mContentTxt = MResourceUtils.getView(mView, "content_txt");
    }

    @Override
    public void initData() {
        if (mBean != null) {
            // String concatenation turns a null name or content into the text "null", unlike the
            // empty-string fallback used by the detail view.
            mTitleTxt.setText("" + mBean.getName());
            mContentTxt.setText("" + mBean.getContent());
        }
    }
}
