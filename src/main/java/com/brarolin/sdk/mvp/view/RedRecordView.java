/*
 * Shows a paged list of red-packet log entries for one group and packet id. initData looks up the
 * views, wires the back button and load-more, and asks the presenter for the first page.
 * getRedRecordSuccess appends each returned page to mListUse and advances mPage. The adapter, both
 * load-more listeners and the success callback share mListUse, mMyItem and mPage, so the list only
 * ever grows.
 */
package com.brarolin.sdk.mvp.view;

import android.app.FragmentTransaction;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brarolin.sdk.adapter.RedRecordAdapter;
import com.brarolin.sdk.bean.RedRecordBean;
import com.brarolin.sdk.fragment.NewChatFragment;
import com.brarolin.sdk.fragment.RedRecordFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.RedRecordContract;
import com.brarolin.sdk.mvp.presenter.RedRecordPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.brarolin.sdk.utils.shangla.RefreshListenerAdapter;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class RedRecordView extends BaseView implements RedRecordContract.View {

    ImageView mReturnImg;
    ImageView mPtbDetailImg;
    RecyclerView mRecycler;
    TwinklingRefreshLayout mRefresh;

    private FrameLayout mFramAll;
    private RedRecordPresenter mPresenter;
    private RedRecordBean mMyItem;
    private RedRecordAdapter mAdapter;
    private String mGroupId;
    private String mPacketsId;
    /**
     * Accumulates entries from every page received; the adapter is handed this same list, so pages
     * append rather than replace.
     */
    private ArrayList<RedRecordBean.Item> mListUse = new ArrayList<>();
    /**
     * Next page to request. It starts at 1 and moves past 1 only once a page with entries arrives,
     * and that is what lets load-more fetch.
     */
    private int mPage = 1;//页数

    /**
     * Group and packet ids are kept for every later page request.
     */
    public RedRecordView(Context context, String groupId, String PacketsId) {
        super(context);

        mGroupId = groupId;
        mPacketsId = PacketsId;

    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast assumes the presenter passed in is a RedRecordPresenter; any other type throws
        // ClassCastException.
        mPresenter = (RedRecordPresenter) presenter;

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        mRefresh = MResourceUtils.getView(mView, "refresh");
        mRecycler = MResourceUtils.getView(mView, "recycle");
        mReturnImg = MResourceUtils.getView(mView, "return_img");
        mPtbDetailImg = MResourceUtils.getView(mView, "ptb_detail");
        mFramAll = MResourceUtils.getView(mView, "fram_all");

        mReturnImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back tells the current chat fragment to show its chat again, then hides the
                // record fragment in that chat fragment's child manager if it is attached. Nothing
                // happens when there is no current chat fragment.
                NewChatFragment fragment = NewChatFragment.getNowFragment();
                if (fragment != null) {
                    fragment.chatShowStatus(true);
                    FragmentTransaction fragmentTransaction=fragment.getChildFragmentManager().beginTransaction();
                    RedRecordFragment redPacketsFragment=RedRecordFragment.getNowFragment();
                    if (redPacketsFragment.isAdded()){
                        fragmentTransaction.hide(redPacketsFragment).commit();
                    }
                }
            }
        });


        //设置adapter
        mAdapter = new RedRecordAdapter(mContext, mListUse, mMyItem);
        // Pull-to-refresh is off; only pulling up to load more is offered.
        mRefresh.setEnableRefresh(false);
        mRefresh.setEnableLoadmore(true);

        mRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecycler.setAdapter(mAdapter);

        mRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // mPage is still 1 only when no non-empty page has arrived, so load-more ends as
                // having no more data. Otherwise it asks for page mPage with the last argument
                // true, where the first request below passes false.
                if (mPage <= 1) {
                    //没有更多数据
                    CommUtils.refreshOperate(mRefresh, 2);
                } else {
                    mPresenter.getRedRecord(mGroupId, mPacketsId, mPage, mRefresh, true);
                }
            }
        });
        // First request, made with mPage 1.
        mPresenter.getRedRecord(mGroupId, mPacketsId, mPage, mRefresh, false);
    }

    @Override
    public void getRedRecordSuccess(RedRecordBean my, int page) {

        // A null result is ignored, so the list, page and adapter stay as they are.
        if (my == null) return;

        List<RedRecordBean.Item> list = my.getLogList();

        // The summary bean is replaced even when the page has no entries.
        mMyItem = my;
        if (list != null && list.size() > 0) {
            mListUse.addAll(list);

            // Example: page 2 returns 10 entries, so mPage becomes 3 for the next load-more. An
            // empty or null list leaves mPage unchanged.
            mPage = page + 1;
        }

        // With no adapter yet, it builds one and its load-more wiring the same way initData does.
        // Otherwise the existing adapter gets the grown list and the latest summary bean.
        if (mAdapter == null) {
            mAdapter = new RedRecordAdapter(mContext, mListUse, mMyItem);
            mRefresh.setEnableRefresh(false);
            mRefresh.setEnableLoadmore(true);

            mRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            mRecycler.setAdapter(mAdapter);

            mRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
                @Override
                public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                    super.onLoadMore(refreshLayout);
                    if (mPage <= 1) {
                        //没有更多数据
                        CommUtils.refreshOperate(mRefresh, 2);
                    } else {
                        mPresenter.getRedRecord(mGroupId, mPacketsId, mPage, mRefresh, true);
                    }
                }
            });
        } else {
            mAdapter.setData(mListUse, mMyItem);
        }
    }
}
