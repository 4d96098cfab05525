/*
 * Shows one tab of the coupon picker for a payment. It pages through coupons fetched by
 * YhqPartPresenter into a pull-to-refresh list, marks the coupon whose id matches the one already
 * chosen, and hands the user's pick back to the payment page. mType sets the query value sent to
 * the presenter ("normal" for 0, "close" otherwise) and the flag given to the adapter. initView
 * must run before initData, which uses the views it finds, and setPresenter must run before load
 * starts a refresh. The chosen coupon, or none, is written into the PayFragment held
 * second-to-last in Constants.mFragments, and then the pay page is shown again.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brarolin.sdk.adapter.YhqPartAdapter;
import com.brarolin.sdk.bean.YhqBean;
import com.brarolin.sdk.bean.YhqPartBean;
import com.brarolin.sdk.fragment.PayFragment;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.YhqPartContract;
import com.brarolin.sdk.mvp.presenter.YhqPartPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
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
import java.util.Locale;

public class YhqPartView extends BaseView implements YhqPartContract.View, YhqPartAdapter.BtnLister , View.OnClickListener{
    private YhqPartPresenter mPresenter;
    private TwinklingRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private YhqPartAdapter mAdapter;
    /**
     * Next page to request. It is reset to 1 on refresh and moves forward only when a page comes
     * back non-empty.
     */
    private int mPageCode = 1;
    private TextView mEmptyTxt;
    private TextView mUseNoTxt;

    /**
     * Backing list shared with the adapter, holding every loaded page in order.
     */
    private ArrayList<YhqPartBean.Item> mListUse = new ArrayList<>();//可用的
    private int mType;//区分是哪个页面 0:可用优惠券  1：不可用优惠券
    private String mMoney;//支付的钱数
    /**
     * Id of the coupon to show as selected. Items with an empty id are never marked, so an empty
     * value here selects nothing.
     */
    private String mYhqId = "";//当前选中的优惠券id

    public YhqPartView(Context mContext, int mType, String mMoney, String mYhqId) {
        super(mContext);
        this.mType = mType;
        this.mMoney = mMoney;
        this.mYhqId = mYhqId;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (YhqPartPresenter) presenter;
    }

    @Override
    public void initView() {
        mRefreshLayout = MResourceUtils.getView(mView, "refreshLayout");
        mRecyclerView = MResourceUtils.getView(mView, "recyclerview");
        mEmptyTxt = MResourceUtils.getView(mView, "empty_txt");
        mUseNoTxt = MResourceUtils.getView(mView, "txt_nouse");
        mUseNoTxt.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mEmptyTxt.setText("暂无优惠券");
        boolean is;
        if(mType == 0){
            is = true;
        }else{
            is =false;
        }
        // The last argument is true only for the usable-coupon tab (type 0).
        mAdapter = new YhqPartAdapter(mContext, mListUse, this,is);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setHeaderView(new SinaRefreshView(mContext));
        mRefreshLayout.setBottomView(new LoadingView(mContext));
        mRefreshLayout.setEnableLoadmore(true);
        mRefreshLayout.setAutoLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                mPageCode = 1;
                String bu;
                if(mType == 0)
                    bu = "normal";
                else
                    bu = "close";
                mPresenter.getYhqList(bu,mPageCode,mMoney,mRefreshLayout);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more is refused until a first page has loaded, since mPageCode only moves
                // past 1 in getYhqListSuccess. In that case the layout is passed to
                // CommUtils.refreshOperate instead of sending a request.
                if (mPageCode <= 1) {
                    CommUtils.refreshOperate(mRefreshLayout, 2);
                } else {
                    String bu;
                    if(mType == 0)
                        bu = "normal";
                    else
                        bu = "close";
                    mPresenter.getYhqList(bu,mPageCode, mMoney, mRefreshLayout);
                }
            }
        });
    }

    public void load(){
        mRefreshLayout.startRefresh();
    }

    @Override
    public void getYhqListSuccess(ArrayList<YhqPartBean.Item> list, int pageCode) {
        // Page 1 means a fresh refresh, so earlier pages are dropped; later pages append.
        if (pageCode == 1) {
            mListUse.clear();
        }
        // An empty page leaves mPageCode unchanged, so the next load-more asks for the same page
        // again. For example, if page 1 brings 10 items, mPageCode becomes 2; if page 2 then comes
        // back empty, it stays 2.
        if(list!=null&&list.size()>0){
            mListUse.addAll(list);
            mPageCode = pageCode + 1;
        }
        // The list and the empty-state text swap visibility based on whether any coupon is loaded
        // at all, not just on this page.
        if (mListUse.size() > 0) {
            mRefreshLayout.setVisibility(View.VISIBLE);
            mEmptyTxt.setVisibility(View.GONE);
        } else {
            mRefreshLayout.setVisibility(View.GONE);
            mEmptyTxt.setVisibility(View.VISIBLE);
        }
        // Runs over all loaded items, not only the new page, so a match on a later page is marked
        // too and every other item is cleared.
        for(int i=0;i<mListUse.size();i++){
            YhqPartBean.Item item = mListUse.get(i);
            if(item != null && !TextUtils.isEmpty(item.getId()) && item.getId().equals(mYhqId)){
                mListUse.get(i).setSlect(true);
            }else{
                mListUse.get(i).setSlect(false);
            }
        }
        mAdapter.setData(mListUse);
    }

    @Override
    public void itemClick(YhqPartBean.Item item) {//选择优惠券返回
        // When CommUtils.isFastClick() returns false, the click is dropped.
        if(!CommUtils.isFastClick())
            return;
        //如果上上页是 PayFragment 返回当前页，并选中当前当前优惠券
        BaseFragment fragment = Constants.mFragments.get(Constants.mFragments.size()-2);//上上页的Fragment
        if(fragment instanceof PayFragment){
            YhqBean item1 = new YhqBean();
            if(item != null){
                if(!TextUtils.isEmpty(item.getId()))
                    item1.setId(item.getId());
                // Locale.US keeps a dot as the decimal separator on any device. For example, "5"
                // becomes "5.00" and "3.456" becomes "3.46".
                item1.setMoney(String.format(Locale.US, "%.2f", Double.valueOf(item.getMoney())));//保留两位小数
            }

            ((PayFragment) fragment).setYhqBean(item1);
            PageOperaIm.getInstance().showView(FloatType.PAY_PAGE,true,null,null,5);
        }else{
            showToast("出现错误，请稍后重试");
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == mUseNoTxt.getId()){//不使用优惠券
            if(!CommUtils.isFastClick())
                return;

            // Two entries are needed for the second-to-last index below to exist.
            if(Constants.mFragments.size()<2){
                showToast("出现错误，请稍后重试");
                return;
            }
            //如果上上页是 PayFragment，返回支付页并清除已选优惠券
            BaseFragment fragment = Constants.mFragments.get(Constants.mFragments.size()-2);//上上页的Fragment
            if(fragment instanceof PayFragment) {
                ((PayFragment) fragment).setYhqBean(null);
                PageOperaIm.getInstance().showView(FloatType.PAY_PAGE, true, null, null, 5);
            }else{
                showToast("出现错误，请稍后重试");
            }
        }
    }

}
