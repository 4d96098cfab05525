/*
 * Shows a group's notices in a list that refreshes on pull and loads more automatically. A
 * pull-to-refresh asks the presenter for page 1, and a load-more asks for mPageCode. The presenter
 * reports back through getGroupNoticeListSuccess, which merges each page into mListUse, advances
 * mPageCode only when a page brings items, and switches between the list and the empty text.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.adapter.GroupNoticeAdapter;
import com.brarolin.sdk.bean.GroupNoticeBean;
import com.brarolin.sdk.fragment.FirstFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.GroupNoticeContract;
import com.brarolin.sdk.mvp.presenter.GroupNoticePresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.brarolin.sdk.utils.shangla.Footer.LoadingView;
import com.brarolin.sdk.utils.shangla.RefreshListenerAdapter;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;
import com.brarolin.sdk.utils.shangla.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.List;

public class GroupNoticeView extends BaseView implements GroupNoticeContract.View {

    private GroupNoticePresenter mPresenter;
    private TextView mEmptyTxt;
    private TwinklingRefreshLayout mRefreshView;
    private RecyclerView mRecycleView;
    private ImageView mTopReturn;

    /**
     * Next page to request; it stays 1 until a first page with items arrives, which is the
     * condition onLoadMore checks.
     */
    private int mPageCode = 1;
    /**
     * Backing list shared with the adapter, which also receives this same list again in setData.
     */
    private List<GroupNoticeBean.Item> mListUse = new ArrayList<>();
    private GroupNoticeAdapter mAdapter;
    private String mGroupId;

    public GroupNoticeView(Context context, String groupId) {
        super(context);
        mGroupId = groupId;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (GroupNoticePresenter) presenter;
    }

    @Override
    public void initView() {
        mEmptyTxt = MResourceUtils.getView(mView, "empty_txt");
        mRefreshView = MResourceUtils.getView(mView, "refreshLayout");
        mRecycleView = MResourceUtils.getView(mView, "recyclerview");
        mTopReturn = MResourceUtils.getView(mView, "top_return");
    }

    @Override
    public void initData() {
        mEmptyTxt.setText("暂无公告");
        mAdapter = new GroupNoticeAdapter(mContext, mListUse);
        // Orientation 1 is RecyclerView's vertical layout.
        mRecycleView.setLayoutManager(new LinearLayoutManager(mContext, 1, false));
        mRecycleView.setAdapter(mAdapter);

        mRefreshView.setHeaderView(new SinaRefreshView(mContext));
        mRefreshView.setBottomView(new LoadingView(mContext));
        mRefreshView.setEnableLoadmore(true);
        mRefreshView.setAutoLoadMore(true);
        mRefreshView.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                mPageCode = 1;
                mPresenter.getGroupNoticeList(mGroupId, mPageCode, mRefreshView);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // With nothing loaded yet, load-more sends no request and only calls
                // CommUtils.refreshOperate on the layout with mode 2.
                if (mPageCode <= 1) {
                    CommUtils.refreshOperate(mRefreshView, 2);
                } else {
                    mPresenter.getGroupNoticeList(mGroupId, mPageCode, mRefreshView);
                }
            }
        });
        // Starts the first refresh only after the listener is set, so the page-1 request goes out
        // as soon as the view is set up.
        mRefreshView.startRefresh();

        mTopReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommUtils.isFastClick()) {
                    FirstFragment.getChatPartFragment().toPreviousFragment();
                }
            }
        });
    }

    @Override
    public void getGroupNoticeListSuccess(List<GroupNoticeBean.Item> list, int pageCode) {
        // Page 1 replaces the list and later pages append; for example, page 1 with 10 items sets
        // mPageCode to 2, and if page 2 then comes back empty, mPageCode stays 2 and the next
        // load-more asks for page 2 again.
        if (pageCode == 1) {
            mListUse.clear();
        }

        if (list.size() > 0) {
            mListUse.addAll(list);
            mPageCode = pageCode + 1;
        }

        // Visibility follows the whole list, not the last page, so an empty later page keeps the
        // list on screen.
        if (mListUse.size() > 0) {
            mEmptyTxt.setVisibility(View.GONE);
            mRefreshView.setVisibility(View.VISIBLE);
        } else {
            mEmptyTxt.setVisibility(View.VISIBLE);
            mRefreshView.setVisibility(View.GONE);
        }

        mAdapter.setData(mListUse);
    }
}
