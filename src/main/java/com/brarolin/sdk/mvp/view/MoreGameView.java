/*
 * Shows a paged, vertical list of games in the floating panel, with pull-to-refresh and automatic
 * load-more. initData sets up the adapter and the refresh layout, then starts a refresh. Both
 * refresh callbacks ask MoreGamePresenter for the page in mPageCode. The presenter answers through
 * getGameListSuccess, which merges the page into mListUse and moves mPageCode forward. mPresenter
 * has to be set before the first refresh callback runs, since both callbacks call it.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.adapter.MoreGameAdapter;
import com.brarolin.sdk.bean.MoreGameBean;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.MoreGameContract;
import com.brarolin.sdk.mvp.presenter.MoreGamePresenter;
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

public class MoreGameView extends BaseView implements MoreGameContract.View{

    private MoreGamePresenter mPresenter;
    private RecyclerView mRecyclerView;
    private TwinklingRefreshLayout mRefreshLayout;
    private TextView mEmptyTxt;
    private MoreGameAdapter mAdapter;
    private ImageView mTopReturn;
    private TextView mContentTitle;

    /**
     * Next page to request. It starts at 1, is reset to 1 by pull-to-refresh, and becomes one past
     * the last page that returned rows; for example, after page 1 returns rows it is 2.
     */
    private int mPageCode=1;
    /**
     * Rows gathered across pages. The adapter is built on this same list and is given it again
     * after every merge.
     */
    private List<MoreGameBean.Item> mListUse=new ArrayList<>();
    public MoreGameView(Context context) {
        super(context);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter=(MoreGamePresenter)presenter;
    }

    @Override
    public void initView() {
        mRefreshLayout=MResourceUtils.getView(mView,"refreshLayout");
        mRecyclerView=MResourceUtils.getView(mView,"recyclerview");
        mEmptyTxt=MResourceUtils.getView(mView,"empty_txt");
        mContentTitle=MResourceUtils.getView(mView,"view_title");
        mTopReturn=MResourceUtils.getView(mView,"top_return");
        mTopReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The return to the first floating page happens only when CommUtils.isFastClick()
                // returns true.
                if (CommUtils.isFastClick()){
                    PageOperaIm.getInstance().showView(FloatType.FIRST_PAGE,true,null,null,5);
                }
            }
        });
    }

    @Override
    public void initData() {
        mContentTitle.setText("更多游戏");
        mAdapter=new MoreGameAdapter(mContext,mListUse);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.VERTICAL,false));
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setHeaderView(new SinaRefreshView(mContext));
        mRefreshLayout.setBottomView(new LoadingView(mContext));
        mRefreshLayout.setEnableLoadmore(true);
        mRefreshLayout.setAutoLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1; the old rows are dropped later in
                // getGameListSuccess, when page 1's answer arrives, not here.
                mPageCode=1;
                mPresenter.getGameList(mPageCode,mRefreshLayout);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // mPageCode stays at 1 until some page has returned rows. Load-more at that point
                // only ends the loading state through refreshOperate, rather than asking for page
                // 1 a second time.
                if (mPageCode<=1){
                    CommUtils.refreshOperate(mRefreshLayout,2);
                }else {
                    mPresenter.getGameList(mPageCode,mRefreshLayout);
                }
            }
        });
        // Starts the first load through the same onRefresh path that pull-to-refresh uses.
        mRefreshLayout.startRefresh();
    }

    @Override
    public void getGameListSuccess(List<MoreGameBean.Item> list, int pageCode) {
        // A page-1 answer replaces the list and any later page is appended. An empty or null page
        // leaves mPageCode unchanged, so the next load-more asks for the same page again: if page
        // 3 returns 10 rows mPageCode becomes 4, and if page 4 then returns none it stays 4.
        if (pageCode<=1){
            mListUse.clear();
        }
        if (list!=null&&list.size()>0){
            mListUse.addAll(list);

            mPageCode=pageCode+1;
        }

        // The empty text shows only when the merged list has no rows, so an empty later page keeps
        // earlier rows on screen.
        if (mListUse.size()>0){
            showNoData(false);
        }else {
            showNoData(true);
        }
        mAdapter.setData(mListUse);
    }

    /**
     * 是否显示没有数据页面
     * @param showEmpty
     */
    private void showNoData(boolean showEmpty) {
        // Exactly one of the list and the empty text is visible after each call.
        if (!showEmpty) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mEmptyTxt.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mEmptyTxt.setVisibility(View.VISIBLE);
        }
    }
}
