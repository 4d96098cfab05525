/*
 * Shows a paged, pull-to-refresh list of coupons, loaded through YhqLingPresenter with the fixed
 * arguments "list" and an empty string. initData only wires up the views, so nothing loads until
 * load() starts a refresh that requests page 1. getYhqListSuccess then merges each page into
 * mListUse, the list the adapter shares, and advances the page counter. A tap on any coupon opens
 * the game box.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brarolin.sdk.adapter.YhqLingAdapter;
import com.brarolin.sdk.bean.StepBoxBean;
import com.brarolin.sdk.bean.YhqPartBean;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.YhqLingContract;
import com.brarolin.sdk.mvp.presenter.YhqLingPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.brarolin.sdk.utils.shangla.Footer.LoadingView;
import com.brarolin.sdk.utils.shangla.RefreshListenerAdapter;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;
import com.brarolin.sdk.utils.shangla.header.SinaRefreshView;

import java.util.ArrayList;

public class YhqLingView extends BaseView implements YhqLingContract.View, YhqLingAdapter.BtnLister {

    private TwinklingRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private YhqLingPresenter mPresenter;
    private YhqLingAdapter mAdapter;
    private ArrayList<YhqPartBean.Item> mListUse = new ArrayList<>();
    /**
     * Next page to request: a refresh resets it to 1, and it moves to one past the loaded page
     * only when that page had items.
     */
    private int mPageCode = 1;
    private TextView mEmptyTxt;

    public YhqLingView(Context context) {
        super(context);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (YhqLingPresenter) presenter;
    }

    @Override
    public void initView() {
        mRefreshLayout = MResourceUtils.getView(mView, "refreshLayout"); //刷新布局
        mRecyclerView = MResourceUtils.getView(mView, "recyclerview"); //列表
        mEmptyTxt = MResourceUtils.getView(mView, "empty_txt"); //空布局时文字
    }

    @Override
    public void initData() {
        mEmptyTxt.setText("暂无优惠券");
        // 设置刷新
        mRefreshLayout.setHeaderView(new SinaRefreshView(mContext));

        //上拉底部加载
        mRefreshLayout.setBottomView(new LoadingView(mContext));
        //是否开启上拉
        mRefreshLayout.setEnableLoadmore(true);
        //滑到底部自动加载
        mRefreshLayout.setAutoLoadMore(true);

        //刷新监听
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                mPageCode = 1;
                mPresenter.getYhqList("list", mPageCode, "", mRefreshLayout);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // A page code still at 1 means page 1 returned nothing, so load-more ends without
                // a request.
                if (mPageCode <= 1) {
                    CommUtils.refreshOperate(mRefreshLayout, 2);
                }else{
                    mPresenter.getYhqList("list", mPageCode, "", mRefreshLayout);
                }
            }
        });

        // load() depends on both the refresh listener and this adapter, so initData must run
        // before it.
        mAdapter = new YhqLingAdapter(mContext, mListUse, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, 1, false));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void getYhqListSuccess(ArrayList<YhqPartBean.Item> list, int mPageCode) {
        // Only exactly page 1 clears the list; every other page number appends.
        if (mPageCode == 1){
            mListUse.clear();
        }

        if (list != null && list.size() > 0){
            mListUse.addAll(list);
            this.mPageCode = mPageCode + 1;
        }

        // With no rows at all, the whole refresh layout is hidden and the empty text is shown
        // instead.
        if (mListUse.size() > 0){
            mRefreshLayout.setVisibility(View.VISIBLE);
            mEmptyTxt.setVisibility(View.GONE);
        }else{
            mRefreshLayout.setVisibility(View.GONE);
            mEmptyTxt.setVisibility(View.VISIBLE);
        }
        mAdapter.setData(mListUse);
    }


    /**
     * 开始刷新加载数据
     */
    public void load() {
        mRefreshLayout.startRefresh();
    }

    @Override
    public void itemClick(YhqPartBean.Item item) {
        // The tapped item is not used; every tap opens the game box with the same entry flag.
        StepBoxBean stepBoxBean = new StepBoxBean();
        stepBoxBean.setStepInFlag("YHQ_LING_PAGE");
        CommUtils.startGameBox(mContext, stepBoxBean);
    }
}
