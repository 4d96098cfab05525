/*
 * Lists vouchers in a paged RecyclerView with pull-to-refresh and load-more. mPageCode holds the
 * next page to request: refresh resets it to 1, and getDaiJinQuanListSuccess advances it only when
 * a page returns items. mListUse is the single backing list shared with DaiJinQuanAdapter; it is
 * cleared on page 1 and appended to for later pages, and whether it is empty decides between
 * showing the list and the empty text. Tapping an item opens the game box with a fixed step flag.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brarolin.sdk.adapter.DaiJinQuanAdapter;
import com.brarolin.sdk.bean.DaiJinQuanBean;
import com.brarolin.sdk.bean.StepBoxBean;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.DaiJinQuanContract;
import com.brarolin.sdk.mvp.presenter.DaiJinQuanPresenter;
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

public class DaiJinQuanView extends BaseView implements DaiJinQuanContract.View, DaiJinQuanAdapter.BtnLister {

    private DaiJinQuanPresenter mPresenter;
    /**
     * Next page to fetch; 1 means no page has loaded since the last refresh.
     */
    private int mPageCode = 1;

    private TwinklingRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private DaiJinQuanAdapter mAdapter;
    private TextView mEmptyTxt;

    private List<DaiJinQuanBean.Item> mListUse = new ArrayList<>();

    public DaiJinQuanView(Context context) {
        super(context);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (DaiJinQuanPresenter) presenter;
    }

    @Override
    public void initView() {
        mRefreshLayout = MResourceUtils.getView(mView ,"refreshLayout");
        mRecyclerView = MResourceUtils.getView(mView ,"recyclerview");
        mEmptyTxt = MResourceUtils.getView(mView ,"empty_txt");
    }

    @Override
    public void initData() {
        mEmptyTxt.setText("暂无代金券");
        mAdapter = new DaiJinQuanAdapter(mContext ,mListUse ,this);
        // 1 = vertical orientation
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, 1, false));
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setHeaderView(new SinaRefreshView(mContext));
        mRefreshLayout.setBottomView(new LoadingView(mContext));
        mRefreshLayout.setEnableLoadmore(true);
        mRefreshLayout.setAutoLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Without a user id, no request is made and the layout is passed to
                // CommUtils.refreshOperate instead.
                if (!TextUtils.isEmpty(CommUtils.getUserId())) {
                    mPageCode = 1;
                    mPresenter.getDaiJinQuanList(mPageCode , mRefreshLayout);
                }else {
                    showToast("获取用户信息失败，请稍后重试");
                    CommUtils.refreshOperate(mRefreshLayout ,1);
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more before any page has loaded skips the request. For example, page 1
                // returns 10 items, so mPageCode becomes 2 and load-more asks for page 2; if page
                // 2 returns nothing, mPageCode stays 2 and the next load-more asks for page 2
                // again.
                if (mPageCode <= 1){
                    CommUtils.refreshOperate(mRefreshLayout ,2);
                }else {
                    if (!TextUtils.isEmpty(CommUtils.getUserId())) {
                        mPresenter.getDaiJinQuanList(mPageCode, mRefreshLayout);
                    }else {
                        showToast("获取用户信息失败，请稍后重试");
                        CommUtils.refreshOperate(mRefreshLayout ,mPageCode);
                    }
                }
            }
        });
    }

    public void loadData(){
        // Triggers the layout's refresh so that the first page arrives through the onRefresh
        // listener above.
        mRefreshLayout.startRefresh();
    }

    @Override
    public void getDaiJinQuanListSuccess(List<DaiJinQuanBean.Item> list, int pageCode) {
        // A page code of 1 or less means a fresh load, so earlier items are discarded before the
        // new page is added.
        if (pageCode <= 1){
            mListUse.clear();
        }

        if (list != null && list.size()>0){
            mListUse.addAll(list);
            mPageCode = pageCode + 1;
        }

        if(mListUse.size()>0){
            showNoData(false);
        }else{
            showNoData(true);
        }

        mAdapter.setData(mListUse);
    }

    @Override
    public void lingQuDaiJinQuanSuccess(int position) {
        // Marks the voucher at position as received only when position is below the list size,
        // then rebinds the adapter.
        if (mListUse.size() > position){
            mListUse.get(position).setIs_receive(1);
            mAdapter.setData(mListUse);
        }
    }

    private void showNoData(boolean type) {
        if(!type) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mEmptyTxt.setVisibility(View.GONE);
        }else {
            mRecyclerView.setVisibility(View.GONE);
            mEmptyTxt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void itemClick(String id, int position) {
        // The id and position are not used; every tap opens the same game box page.
        StepBoxBean bean = new StepBoxBean();
        bean.setStepInFlag("DJQ_LING_PAGE");
        CommUtils.startGameBox(mContext, bean);
    }
}
