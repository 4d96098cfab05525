/*
 * Shows a paged list of announcements for one group inside a pull-to-refresh layout. initView
 * binds the widgets by resource name. initData wires the adapter and refresh listeners, then
 * starts a refresh that asks the presenter for page 1. The presenter answers through
 * getGongGaoListSuccess, which fills the list the adapter shares and moves the page counter
 * forward. mPageCode is the state the listeners and the callback share, and setPresenter must run
 * before the first refresh fires, since both listeners call the presenter.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.adapter.GongGaoAdapter;
import com.brarolin.sdk.bean.GongGaoBean;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.GongGaoContract;
import com.brarolin.sdk.mvp.presenter.GongGaoPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.FloatType;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.brarolin.sdk.utils.shangla.Footer.LoadingView;
import com.brarolin.sdk.utils.shangla.RefreshListenerAdapter;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;
import com.brarolin.sdk.utils.shangla.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.List;

public class GongGaoView extends BaseView implements GongGaoContract.View, View.OnClickListener {

    private ImageView mTopReturn;
    private TextView mContentTitle;
    private TwinklingRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private TextView mEmptyTxt;
    private GongGaoAdapter mAdapter;
    /**
     * Shared with the adapter by reference, so it is changed in place and never replaced, and
     * notifyDataSetChanged makes the change visible.
     */
    private List<GongGaoBean.GgBean> mListUse = new ArrayList<>();
    private GongGaoPresenter mPresenter;
    /**
     * Next page to request. It stays 1 until a page comes back with rows; after page 1 returns
     * rows it becomes 2.
     */
    private int mPageCode = 1;
    /**
     * Passed unchanged to every presenter request, so all pages come from the same group.
     */
    private String mGroupId;

    public GongGaoView(Context context, String groupId) {
        super(context);
        this.mGroupId = groupId;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.mPresenter = (GongGaoPresenter) presenter;
    }

    @Override
    public void initView() {
        mTopReturn = MResourceUtils.getView(mView, "top_return");
        mContentTitle = MResourceUtils.getView(mView, "view_title");
        mRefreshLayout = MResourceUtils.getView(mView, "refreshLayout");
        mRecyclerView = MResourceUtils.getView(mView, "recyclerview");
        mEmptyTxt = MResourceUtils.getView(mView, "empty_txt");
        mTopReturn.setOnClickListener(this);
        mContentTitle.setText("群公告");
    }

    @Override
    public void initData() {
        mEmptyTxt.setText("暂无公告");
        mAdapter = new GongGaoAdapter(mContext, mListUse);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setHeaderView(new SinaRefreshView(mContext));
        mRefreshLayout.setBottomView(new LoadingView(mContext));
        mRefreshLayout.setEnableLoadmore(true);
        mRefreshLayout.setAutoLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                if (!TextUtils.isEmpty(CommUtils.getUserId())) {
                    // Reset before the request so that getGongGaoListSuccess sees 1 and drops the
                    // old rows instead of appending to them.
                    mPageCode = 1;
                    mPresenter.getGongGaoList(mGroupId, mRefreshLayout, mPageCode);
                } else {
                    showToast("获取用户信息失败，请稍后重试");
                    CommUtils.refreshOperate(mRefreshLayout, 1);
                }
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // A counter of 1 means no page with rows has arrived yet, so load-more hands the
                // layout to CommUtils.refreshOperate instead of asking for page 1 a second time.
                if (mPageCode <= 1) {
                    CommUtils.refreshOperate(mRefreshLayout, 2);
                    return;
                }
                if (!TextUtils.isEmpty(CommUtils.getUserId())) {
                    mPresenter.getGongGaoList(mGroupId, mRefreshLayout, mPageCode);
                } else {
                    showToast("获取用户信息失败，请稍后重试");
                    CommUtils.refreshOperate(mRefreshLayout, mPageCode);
                }
            }
        });
        // Fires onRefresh, which loads the first page as soon as the screen is set up.
        mRefreshLayout.startRefresh();
    }

    @Override
    public void getGongGaoListSuccess(ArrayList<GongGaoBean.GgBean> list, int pageCode) {
        // Checks the view's own counter, not the pageCode argument: it is still 1 for a refresh
        // response, so rows are replaced, and above 1 for load-more, so rows are appended.
        if (mPageCode == 1) {
            mListUse.clear();
        }
        if (list != null && list.size() > 0) {
            mListUse.addAll(list);
            // The next page derives from the page the presenter reports, so pageCode 3 with rows
            // gives 4. An empty page leaves the counter alone, so the next load-more asks for the
            // same page again.
            mPageCode = pageCode + 1;
        }
        // Judged on the whole accumulated list, so an empty later page still keeps earlier rows on
        // screen.
        if (mListUse.size() > 0) {
            showNoData(false);
        } else {
            showNoData(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Shows either the empty text or the refresh layout, never both; true hides the list.
     */
    private void showNoData(boolean show) {
        if (show) {
            mEmptyTxt.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
        } else {
            mEmptyTxt.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // The click is ignored whenever CommUtils.isFastClick returns false.
        if (!CommUtils.isFastClick()) {
            return;
        }
        if (view.getId() == mTopReturn.getId()) {
            PageOperaIm.getInstance().showView(FloatType.FIRST_PAGE, true, null, null, 5);
        }
    }
}
