/*
 * Shows the current user's XiaoHao accounts in a pull-to-refresh, paged list and lets the user add
 * one, switch the default or clear it. Refresh and load-more call mPresenter.checkXiaoHao. The
 * results come back through checkXiaoHaoSuccess, which merges pages into mListUse, the list the
 * adapter shares, and moves the item matching Constants.mXiaoHaoBean to the top. The add,
 * set-default and clear-default actions go through the presenter. Their success callbacks either
 * refresh the list or log out through SdkManager. initData starts a refresh that uses the views
 * found in initView and the presenter from setPresenter, so both must already be in place.
 */
package com.brarolin.sdk.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.adapter.XiaoHaoManagerAdapter;
import com.brarolin.sdk.bean.StepBoxBean;
import com.brarolin.sdk.bean.XiaoHaoBean;
import com.brarolin.sdk.dialog.NormalDialog;
import com.brarolin.sdk.dialog.XiaoHaoAddDialog;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.XiaoHaoManagerContract;
import com.brarolin.sdk.mvp.presenter.XiaoHaoManagerPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.FloatType;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.UMUtils;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.brarolin.sdk.utils.shangla.Footer.LoadingView;
import com.brarolin.sdk.utils.shangla.RefreshListenerAdapter;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;
import com.brarolin.sdk.utils.shangla.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.List;

public class XiaoHaoManagerView extends BaseView implements XiaoHaoManagerContract.View, View.OnClickListener, XiaoHaoManagerAdapter.BtnLister {

    private ImageView mTopImg;
    private TextView mTitle1, mTitle2,mAddAccount,mCancleDefault,mEmptyTxt;
    private TwinklingRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private XiaoHaoAddDialog mXiaoHaoAddDialog;
    private XiaoHaoManagerAdapter mAdapter;
    private XiaoHaoManagerPresenter mPresenter;
    /**
     * The same list instance is handed to the adapter and passed again on every setData, so
     * changes here are what the list displays.
     */
    private List<XiaoHaoBean.Item> mListUse = new ArrayList<>();
    /**
     * Next page to request. It becomes mCode + 1 only when a page returns items. For example,
     * after page 1 returns 10 items it is 2; if page 2 then returns nothing, it stays 2 and the
     * next load-more asks for page 2 again.
     */
    private int mPageCode = 1;
    private NormalDialog mSwitchDialog,mCancleNormalDialog;

    public XiaoHaoManagerView(Context mContext) {
        super(mContext);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast assumes the presenter is a XiaoHaoManagerPresenter; any other type throws
        // ClassCastException here.
        mPresenter = (XiaoHaoManagerPresenter) presenter;
    }

        @Override
    public void initView() {
        // Views are looked up by resource name inside mView rather than by generated ids.
        mTopImg = MResourceUtils.getView(mView, "top_return");
        mTitle1 = MResourceUtils.getView(mView, "right_txt_1");
        mTitle2 = MResourceUtils.getView(mView, "right_txt_2");
        mAddAccount = MResourceUtils.getView(mView, "add_account");
        mRefreshLayout = MResourceUtils.getView(mView, "refreshLayout");
        mRecyclerView = MResourceUtils.getView(mView, "recyclerview");
            mEmptyTxt = MResourceUtils.getView(mView, "empty_txt");
            mCancleDefault = MResourceUtils.getView(mView,"cancle_default");
        mTopImg.setOnClickListener(this);
        mTitle2.setOnClickListener(this);
        mTitle1.setOnClickListener(this);
        mAddAccount.setOnClickListener(this);
            mCancleDefault.setOnClickListener(this);
//            隐藏未开启（值为0）的小号出售/回收入口
            if (Constants.mOpenBean != null) {
              if (Constants.mOpenBean.getAltAccountSell() == 0) {
                  mTitle1.setVisibility(View.GONE);
            }
            if (Constants.mOpenBean.getAltAccountRecovery() == 0) {
                mTitle2.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initData() {
        mEmptyTxt.setText("暂无小号，请添加小号");
        mAdapter = new XiaoHaoManagerAdapter(mContext, mListUse,this);
        // Orientation 1 is LinearLayoutManager.VERTICAL, giving a vertical, non-reversed list.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, 1, false));
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setHeaderView(new SinaRefreshView(mContext));
        mRefreshLayout.setBottomView(new LoadingView(mContext));
        mRefreshLayout.setEnableLoadmore(true);
        mRefreshLayout.setAutoLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                if (!TextUtils.isEmpty(CommUtils.getUserId())) {
                    // Resetting to page 1 makes checkXiaoHaoSuccess clear the old list instead of
                    // appending to it.
                    mPageCode = 1;
                    mPresenter.checkXiaoHao(CommUtils.getUserId(), mPageCode, mRefreshLayout);
                }else {
                    showToast("获取用户信息失败，请稍后重试");
                    // Ends the refresh state even though no request was made, so the header does
                    // not stay spinning.
                    CommUtils.refreshOperate(mRefreshLayout,1);
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // A value of 1 means no page has yet returned items, so load-more is closed at
                // once without a request.
                if (mPageCode <= 1) {
                    CommUtils.refreshOperate(mRefreshLayout,2);
                }else {
                    if (!TextUtils.isEmpty(CommUtils.getUserId())) {
                        mPresenter.checkXiaoHao(CommUtils.getUserId(), mPageCode, mRefreshLayout);
                    }else {
                        showToast("获取用户信息失败，请稍后重试");
                        CommUtils.refreshOperate(mRefreshLayout,mPageCode);
                    }
                }
            }
        });
        mRefreshLayout.startRefresh();
    }

    @Override
    public void checkXiaoHaoSuccess(List<XiaoHaoBean.Item> mList,int mCode) {
        // Page 1 (or lower) replaces the list, and later pages append to it.
        if (mCode <= 1) {
            mListUse.clear();
        }
        if (mList != null && mList.size() > 0){
            mListUse.addAll(mList);
            mPageCode = mCode + 1;
        }
        // Moves the first item whose id equals the stored default's id to index 0. For example,
        // [A, B, C] with C as the default becomes [C, A, B]. The break stops after one move,
        // because the remove and insert shift the indices.
        for (int i = 0; i < mListUse.size(); i++) {
            XiaoHaoBean.Item mItem = mListUse.get(i);
            if (Constants.mXiaoHaoBean != null) {
                if (mItem.getId() != null && Constants.mXiaoHaoBean.getId() != null) {
                    if (mItem.getId().equals(Constants.mXiaoHaoBean.getId())) {
                        mListUse.remove(mListUse.get(i));
                        mListUse.add(0,mItem);
                        break;
                    }
                }
            }
        }
        // The empty text shows only when no items have been loaded at all, even if a later page
        // came back empty.
        if (mListUse.size() > 0) {
            showNoData(false);
        }else {
            showNoData(true);
        }
        mAdapter.setData(mListUse);
    }

    private void showNoData(boolean isShow){
        if (!isShow) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mEmptyTxt.setVisibility(View.GONE);
        }else {
            mRecyclerView.setVisibility(View.GONE);
            mEmptyTxt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void addXiaoHaoSuccess(String mXiaoHaoName,String mStepInFlag) {
        // The account name stays empty when there is no login bean or its username is empty.
        String mAccount = "";
        if (Constants.mLoginBean != null) {
            if (!TextUtils.isEmpty(Constants.mLoginBean.getUsername())) {
                mAccount = Constants.mLoginBean.getUsername();
            }
        }
        // Reports the add event with the step flag passed in, then refreshes so the new account
        // appears from page 1.
        UMUtils.activeMaiDian(mContext, mAccount, CommUtils.getChannelId(), CommUtils.getDeviceId(), Constants.mGameId, Constants.mAppId, mStepInFlag);
        mRefreshLayout.startRefresh();
    }

    @Override
    public void setDefaultXiaoHaoSuccess() {
        // After a new default is set, the view logs out through SdkManager with true.
        SdkManager.getInstance().loginOut(true);
    }

    @Override
    public void cancleDefaultSuccess() {
          // Rebinds the unchanged list before logging out.
          mAdapter.setData(mListUse);
          SdkManager.getInstance().loginOut(true);
    }

    @Override
    public void defaultClick(int position) {
        XiaoHaoBean.Item mItem = null;
        // Positions at or past the end leave mItem null, which leads to the failure toast.
        if (mListUse.size() > position) {
            mItem = mListUse.get(position);
        }
        if (mItem != null && !TextUtils.isEmpty(mItem.getUsername())){
            showXiaoHaoDes(mItem);
        }else {
            showToast("获取小号信息失败，请稍后重试");
        }
    }

    private void showXiaoHaoDes(XiaoHaoBean.Item mItem) {
        if (mSwitchDialog == null) {
            mSwitchDialog = new NormalDialog();
        }
        // The listener is replaced on each call, so sure() acts on the item from the latest click
        // even though the dialog instance is reused.
        mSwitchDialog.setLister(new NormalDialog.BtnLister() {
            @Override
            public void sure() {
                mPresenter.setDefaultXiaoHao(mItem.getUsername());
                mSwitchDialog.dismiss();
            }

            @Override
            public void cancle() {
                mSwitchDialog.dismiss();
            }
        });
        mSwitchDialog.setArguments(NormalDialog.getBundle("切换账号","确定切换小号\"" + mItem.getNickname() + "\"登录吗？","取消","确定",false,false));
        // If the dialog is already showing, it is not added again; its listener and arguments have
        // still been updated above.
        if (mSwitchDialog.isAdded()) {
           return;
        }
        ((Activity)mContext).getFragmentManager().beginTransaction().add(mSwitchDialog,"switch_account_dialog").commitAllowingStateLoss();
    }

    /**
     * 显示增加小号弹窗
     */
    private void showAddDialog() {
        if (mXiaoHaoAddDialog == null) {
            mXiaoHaoAddDialog = new XiaoHaoAddDialog();
        }
        mXiaoHaoAddDialog.setLister(new XiaoHaoAddDialog.BtnLister() {
            @Override
            public void sure(String mUserName) {
                // The dialog closes before the user-id check, so a missing id leaves only the
                // toast.
                mXiaoHaoAddDialog.dismiss();
                if (!TextUtils.isEmpty(CommUtils.getUserId())) {
                    mPresenter.addXiaoHao(CommUtils.getUserId(), mUserName);
                }else {
                    showToast("获取用户信息失败，请稍后重试");
                }
            }

            @Override
            public void cancle() {
                mXiaoHaoAddDialog.dismiss();
            }
        });
        mXiaoHaoAddDialog.setArguments(XiaoHaoAddDialog.getBundle("增加小号","取消","确定",false,false));
        if (mXiaoHaoAddDialog.isAdded()) {
             return;
        }
        ((Activity)mContext).getFragmentManager().beginTransaction().add(mXiaoHaoAddDialog,"add_xiaohao_dialog").commitAllowingStateLoss();
    }


    @Override
    public void onClick(View v) {
        // Clicks for which isFastClick returns false are dropped.
        if (!CommUtils.isFastClick()) {
            return;
        }
        if (v.getId() == mTopImg.getId()) {
            // The back image returns the floating view to its first page.
            PageOperaIm.getInstance().showView(FloatType.FIRST_PAGE,true,null,null,5);
        }else if (v.getId() == mTitle1.getId()) {
            // Sell and recycle open the game box at different entry points, chosen by the step-in
            // flag.
            StepBoxBean mStepBoxBean = new StepBoxBean();
            mStepBoxBean.setStepInFlag("SELL_XIAO_HAO_PAGE");
            CommUtils.startGameBox(mContext,mStepBoxBean);
        }else if (v.getId() == mTitle2.getId()) {
            StepBoxBean mStepBoxBean = new StepBoxBean();
            mStepBoxBean.setStepInFlag("RECYCLE_XIAO_HAO_PAGE");
            CommUtils.startGameBox(mContext,mStepBoxBean);
        }else if (v.getId() == mAddAccount.getId()) {
            showAddDialog();
        }else if (v.getId() == mCancleDefault.getId()) {
            //取消默认小号登录
              mPresenter.setDefaultXiaoHao("");
        }
    }
}
