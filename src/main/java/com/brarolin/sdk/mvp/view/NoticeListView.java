/*
 * Shows notices as a vertical list in the floating page and fills it from the presenter. initView
 * binds the widgets by resource name. initData then attaches a NoticeAdapter built on the shared
 * mListUse list and calls mPresenter.getNoticeList, whose result returns through
 * getNoticeList(list). Tapping an item opens the notice detail page with that item wrapped in a
 * FloatBean, and the back arrow returns to the first page. initView must run before initData,
 * because initData uses mRecycle.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.adapter.NoticeAdapter;
import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.NoticeBean;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.NoticeListContract;
import com.brarolin.sdk.mvp.presenter.NoticeListPresenter;
import com.brarolin.sdk.utils.FloatType;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class NoticeListView extends BaseView implements NoticeListContract.View, View.OnClickListener, NoticeAdapter.BtnLister {

    private NoticeListPresenter mPresenter;

    private ImageView mTopReturn;
    private TextView mContentTitle;
    private RecyclerView mRecycle;

    private NoticeAdapter mAdapter;
    /**
     * Backing list handed to the adapter at construction; it is cleared and refilled in place, so
     * this view and the adapter keep working on the same list.
     */
    private List<NoticeBean.Item> mListUse = new ArrayList<>();
    private TextView mEmptyTxt;


    public NoticeListView(Context context) {
        super(context);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (NoticeListPresenter) presenter;
    }

    @Override
    public void initView() {
        mTopReturn = MResourceUtils.getView(mView, "top_return");
        mContentTitle = MResourceUtils.getView(mView, "view_title");
        mEmptyTxt = MResourceUtils.getView(mView, "empty_txt");
        mRecycle = MResourceUtils.getView(mView, "recycle");
        mTopReturn.setOnClickListener(this);
        mContentTitle.setText("活动公告");
        mEmptyTxt.setText("暂无公告");
    }

    @Override
    public void initData() {
        // Passing this as the adapter's button listener is what routes item taps to itemClick.
        mAdapter = new NoticeAdapter(mContext, mListUse, this);
        mRecycle.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mRecycle.setAdapter(mAdapter);
        mPresenter.getNoticeList();
    }

    @Override
    public void getNoticeList(List<NoticeBean.Item> list) {
        // Clearing first means a null or empty result shows the empty text instead of leaving
        // earlier items visible.
        mListUse.clear();
        if (list != null && list.size() > 0) {
            mListUse.addAll(list);
        }
        if (mListUse.size() > 0) {
            mRecycle.setVisibility(View.VISIBLE);
            mEmptyTxt.setVisibility(View.GONE);
        } else {
            mRecycle.setVisibility(View.GONE);
            mEmptyTxt.setVisibility(View.VISIBLE);
        }
        // Hands the refilled list back to the adapter so the rows are redrawn.
        mAdapter.setData(mListUse);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == mTopReturn.getId()) {
            PageOperaIm.getInstance().showView(FloatType.FIRST_PAGE, true, null, null, 5);
        }
    }

    @Override
    public void itemClick(NoticeBean.Item item) {
        FloatBean bean = new FloatBean();
        bean.setNoticeBean(item);
        PageOperaIm.getInstance().showView(FloatType.NOTICE_DETAIL_PAGE, false, bean, null, 4);
    }

}
