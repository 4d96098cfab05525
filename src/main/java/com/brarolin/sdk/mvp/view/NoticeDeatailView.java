/*
 * Shows one notice item as read-only text. initView finds the title, time and content views and
 * wires the return button, and initData fills them from the item given to the constructor. A null
 * item leaves the views as the layout defines them.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.bean.NoticeBean;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.FloatType;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.floatview.PageOperaIm;

public class NoticeDeatailView extends BaseView implements View.OnClickListener {
    private ImageView mTopReturn;
    private TextView mContentTitle;
    private TextView mTimeTxt, mContentTxt;
    private NoticeBean.Item mBean;

    public NoticeDeatailView(Context context, NoticeBean.Item item) {
        super(context);
        mBean = item;
    }

    @Override
    public void setPresenter(BasePresenter basePresenter) {

    }

    @Override
    public void initView() {
        mTopReturn = MResourceUtils.getView(mView, "top_return");
        mContentTitle = MResourceUtils.getView(mView, "view_title");
        mTimeTxt = MResourceUtils.getView(mView, "time_txt");
        mContentTxt = MResourceUtils.getView(mView, "content_txt");
        mTopReturn.setOnClickListener(this);
    }

    @Override
    public void initData() {
        if (mBean != null) {
            // A null name or content becomes an empty string, so the text never reads "null".
            mContentTitle.setText(mBean.getName() == null ? "" : mBean.getName());
            mContentTxt.setText(mBean.getContent() != null ? mBean.getContent() : "");
            // The add time goes through CommUtils.getDateForm without a null check.
            mTimeTxt.setText(CommUtils.getDateForm(mBean.getAddtime()));
        }
    }

    @Override
    public void onClick(View v) {
        if (!CommUtils.isFastClick()) {
            return;
        }
        if (v.getId() == mTopReturn.getId()) {
            // Return always opens the notice list page, whatever page came before.
            PageOperaIm.getInstance().showView(FloatType.NOTICE_LIST_PAGE, true, null, null, 5);
        }
    }
}
