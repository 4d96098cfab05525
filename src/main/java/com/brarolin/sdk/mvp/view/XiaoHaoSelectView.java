/*
 * Shows the signed-in user's sub-accounts in a paged, pull-to-refresh list and lets the user log
 * in with one, set or clear the default login, add a new one, read the rules or switch accounts.
 * The presenter does the network work and calls back into checkXiaoHaoSuccess,
 * setDefaultXiaoHaoSuccess and addXiaoHaoSuccess. Those callbacks update mListUse, the one list
 * the adapter is also given. initView must run before initData, because initData wires the adapter
 * and refresh listener to the views found there and then starts the first refresh. Each dialog is
 * created once, kept in a field and reused on later shows.
 */
package com.brarolin.sdk.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolin.sdk.adapter.XiaoHaoAdapter;
import com.brarolin.sdk.bean.XiaoHaoBean;
import com.brarolin.sdk.dialog.DeafaultLoginDialog;
import com.brarolin.sdk.dialog.NormalDialog;
import com.brarolin.sdk.dialog.XiaoHaoAddDialog;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.XiaoHaoSelectContract;
import com.brarolin.sdk.mvp.presenter.XiaoHaoSelectPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.UMUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.brarolin.sdk.utils.shangla.Footer.LoadingView;
import com.brarolin.sdk.utils.shangla.RefreshListenerAdapter;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;
import com.brarolin.sdk.utils.shangla.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view, the adapter's row listener and the click listener for the four
 * controls registered in initView.
 */
public class XiaoHaoSelectView extends BaseView implements XiaoHaoSelectContract.View,XiaoHaoAdapter.BtnLister, View.OnClickListener {

    private TwinklingRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private XiaoHaoSelectPresenter mPresenter;
    private TextView mEmptyTxt;
    private TextView mAddTxt;
    private TextView mXiaoHaoDes;
    private LinearLayout mSwitchLin;
    private TextView mDefaultTxt;
    private XiaoHaoAdapter mAdapter;
    /**
     * Next page to request: a refresh resets it to 1, and a non-empty result moves it to one past
     * the page just loaded.
     */
    private int mPageCode = 1;
    /**
     * The same list object is handed to the adapter at construction and on every setData call, and
     * it is cleared and refilled in place.
     */
    private List<XiaoHaoBean.Item> mListUse = new ArrayList<>();
    private XiaoHaoAddDialog mXiaoHaoAddDialog;
    private NormalDialog mSwitchDialog;
    private NormalDialog mXiaoHaoDesDialog;
    /**
     * Set once the default-login notice has been opened by any path, including the header text;
     * after that, choosing a default skips the notice and goes straight to the presenter.
     */
    private boolean mHasNotice = false;

    private NormalDialog mRealDialog;
    private DeafaultLoginDialog mDeafaultLoginDialog;

    public XiaoHaoSelectView(Context context) {
        super(context);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // Any other presenter type makes this cast throw ClassCastException.
        mPresenter = (XiaoHaoSelectPresenter) presenter;
    }

    @Override
    public void initView() {
        // Views are looked up by name in mView; all four clickable views register this class, and
        // onClick tells them apart by id.
        mRefreshLayout = MResourceUtils.getView(mView, "refreshLayout"); //刷新布局
        mRecyclerView = MResourceUtils.getView(mView, "recyclerview"); //列表
        mEmptyTxt = MResourceUtils.getView(mView, "empty_txt"); //空布局时文字
        mAddTxt = MResourceUtils.getView(mView, "add_account");
        mXiaoHaoDes = MResourceUtils.getView(mView, "account_des");
        mSwitchLin = MResourceUtils.getView(mView, "switch_lin");
        mDefaultTxt = MResourceUtils.getView(mView, "default_txt");
        mAddTxt.setOnClickListener(this);
        mXiaoHaoDes.setOnClickListener(this);
        mSwitchLin.setOnClickListener(this);
        mDefaultTxt.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mEmptyTxt.setText("暂无小号，请添加小号");
        mAdapter = new XiaoHaoAdapter(mContext, mListUse, this);
        // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, 1, false));
        mRecyclerView.setAdapter(mAdapter);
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
                // Without a user id no request is made, and the refresh indicator is ended through
                // CommUtils.refreshOperate instead.
                if (!TextUtils.isEmpty(CommUtils.getUserId())){
                    mPageCode = 1;
                    mPresenter.checkXiaoHao(CommUtils.getUserId(), mPageCode, mRefreshLayout);
                }else{
                    showToast("获取用户信息失败，请稍后重试");
                    CommUtils.refreshOperate(mRefreshLayout, 1);
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // A page code still at 1 means no page has returned data since the last refresh,
                // so load-more is ended without a request.
                if (mPageCode <= 1) {
                    CommUtils.refreshOperate(mRefreshLayout, 2);
                }else{
                    if (!TextUtils.isEmpty(CommUtils.getUserId())){
                        mPresenter.checkXiaoHao(CommUtils.getUserId(), mPageCode, mRefreshLayout);
                    }else{
                        showToast("获取用户信息失败，请稍后重试");
                        CommUtils.refreshOperate(mRefreshLayout, mPageCode);
                    }
                }
            }
        });

        // Triggers onRefresh above, which loads page 1.
        mRefreshLayout.startRefresh();
    }

    @Override
    public void checkXiaoHaoSuccess(List<XiaoHaoBean.Item> list, int pageCode) {
        // Example: page 1 returns 10 items, so the list is replaced and mPageCode becomes 2; a
        // later page 2 with 0 items appends nothing and leaves mPageCode at 2, so the next
        // load-more asks for page 2 again.
        if (pageCode <= 1){
            mListUse.clear();
        }

        if (list != null && list.size() > 0){
            mListUse.addAll(list);
            mPageCode = pageCode + 1;
        }

        // The empty state depends on the whole list, not on this page, so an empty later page
        // keeps the earlier rows visible.
        if (mListUse.size() > 0){
            showNoData(false);
        }else{
            showNoData(true);
        }
        mAdapter.setData(mListUse);
    }

    /**
     * 无数据时
     * @param noData
     */
    private void showNoData(boolean noData) {
        if (!noData){
            mRecyclerView.setVisibility(View.VISIBLE);
            mEmptyTxt.setVisibility(View.GONE);
        }else{
            mRecyclerView.setVisibility(View.GONE);
            mEmptyTxt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void itemClick(XiaoHaoBean.Item item) {
        // Tapping a row hands the item to CommUtils to log in with that sub-account.
        CommUtils.loginXiaoHaoNext(mContext, item);
    }

    /**
     * 设置默认登录小号
     * @param position
     */
    @Override
    public void defaultClick(int position) {
        // An index at or past the end of the list, or a null entry, stops here with a toast.
        if (mListUse.size() <= position || mListUse.get(position) == null){
            showToast("获取小号信息失败，请稍后重试");
            return;
        }
        XiaoHaoBean.Item item = mListUse.get(position);
        // Tapping the current default clears it: the presenter gets an empty name and false.
        if (item.isDefaultSelect()){ //已经是默认登录的小号
            // 直接恢复未勾选状态
            mPresenter.setDefaultXiaoHao("", position, false);
        }else{
            if (TextUtils.isEmpty(item.getUsername())){
                showToast("获取小号信息失败，请稍后重试");
            }else{
                // The first time a default is chosen, the notice dialog is shown and the request
                // is sent only when the user confirms; later choices call the presenter directly.
                if (!mHasNotice){
                    defaultDialogShow(true, mListUse.get(position).getUsername(), position);
                }else{
                    mPresenter.setDefaultXiaoHao(mListUse.get(position).getUsername(), position, true);
                }
            }
        }
    }

    /**
     * 提示弹框
     */
    private void defaultDialogShow(final boolean setdefault, final String userName, final int position) {
        // Marks the notice as seen so that defaultClick stops routing through it.
        mHasNotice = true;
        if (mDeafaultLoginDialog == null){
            mDeafaultLoginDialog = new DeafaultLoginDialog();
        }
        // The listener is replaced on each call so that sure() uses this call's name and position;
        // with setdefault false, as from the header text, confirming only closes the dialog.
        mDeafaultLoginDialog.setLister(new DeafaultLoginDialog.BtnLister() {
            @Override
            public void sure() {
                if (setdefault){
                    mPresenter.setDefaultXiaoHao(userName, position, true);
                }
                mDeafaultLoginDialog.dismiss();
            }
        });
        // The isAdded check keeps a repeat call from adding the same fragment twice, and
        // commitAllowingStateLoss lets the commit go through even after the activity's state has
        // been saved.
        if (!mDeafaultLoginDialog.isAdded()){
            mActivity.getFragmentManager()
                    .beginTransaction()
                    .add(mDeafaultLoginDialog, "DeafaultLoginDialog")
                    .commitAllowingStateLoss();
        }
    }

    /**
     * 设置默认小号成功
     * @param position
     */
    @Override
    public void setDefaultXiaoHaoSuccess(int position, boolean isDefault) {
       if (isDefault){
           showToast("设置默认登录小号成功");
       }else{
           showToast("取消默认登录小号成功");
       }
        // Keeps at most one default. Example: position 2 with isDefault true leaves only item 2
        // selected and clears every other non-null item; with false, no item stays selected.
        for (int z = 0; z < mListUse.size(); z++) {
            if (mListUse.get(z) != null){
                if (z == position){
                    if (isDefault){
                        mListUse.get(z).setDefaultSelect(true);
                    }else{
                        mListUse.get(z).setDefaultSelect(false);
                    }
                }else{
                    mListUse.get(z).setDefaultSelect(false);
                }
            }
        }
        mAdapter.setData(mListUse);
    }

    @Override
    public void addXiaoHaoSuccess(String shareId, String appId) {
        //友盟上报创建小号
        String account = "";
        // The account falls back to an empty string when there is no login bean or no username.
        if (Constants.mLoginBean != null && !TextUtils.isEmpty(Constants.mLoginBean.getUsername())){
            account = Constants.mLoginBean.getUsername();
        }

        // Reports the creation event with the appId returned for the new sub-account, then reloads
        // from page 1 so the new entry appears.
        UMUtils.activeMaiDian(mContext, account, CommUtils.getChannelId(),
                    CommUtils.getDeviceId(), Constants.mGameId, Constants.mAppId, appId);
        // 刷新列表
        mRefreshLayout.startRefresh();
    }

    /**
     * 弹出添加小号对话框
     */
    private void showAddDialog() {
        if (mXiaoHaoAddDialog == null){
            mXiaoHaoAddDialog = new XiaoHaoAddDialog();
        }
        // The dialog closes before the request is sent; with no user id the entered name is
        // dropped and only a toast is shown.
        mXiaoHaoAddDialog.setLister(new XiaoHaoAddDialog.BtnLister() {
            @Override
            public void sure(String userName) {
                mXiaoHaoAddDialog.dismiss();
                if (!TextUtils.isEmpty(CommUtils.getUserId())) {
                    mPresenter.addXiaoHao(CommUtils.getUserId(), userName);//添加小号
                }else{
                    showToast("获取用户信息失败，请稍后重试");
                }
            }

            @Override
            public void cancle() {
                mXiaoHaoAddDialog.dismiss();
            }
        });
        // The arguments are set again on every show because the dialog instance is reused.
        mXiaoHaoAddDialog.setArguments(XiaoHaoAddDialog.getBundle("增加小号", "取消", "确定", false, false));
        if (!mXiaoHaoAddDialog.isAdded()){
            ((Activity)mContext).getFragmentManager()
                    .beginTransaction()
                    .add(mXiaoHaoAddDialog, "add_xiaohao_dialog")
                    .commitAllowingStateLoss();
        }
    }

    /**
     * 小号说明
     */
    private void showXiaoHaoDes() {
        if (mXiaoHaoDesDialog == null){
            mXiaoHaoDesDialog = new NormalDialog();
        }
        mXiaoHaoDesDialog.setLister(new NormalDialog.BtnLister() {
            @Override
            public void sure() {
                mXiaoHaoDesDialog.dismiss();
            }

            @Override
            public void cancle() {
                mXiaoHaoDesDialog.dismiss();
            }
        });
        mXiaoHaoDesDialog.setArguments(NormalDialog.getBundle("小号说明", "1、在每个游戏里最多可创建10个小号。\n2、每个小号相互独立，小号出售、回收不影响其他小号。\n3、换区时，建议创建新的小号进入。", "", "我知道了", false, false));
        if (!mXiaoHaoDesDialog.isAdded()){
            ((Activity)mContext).getFragmentManager()
                    .beginTransaction()
                    .add(mXiaoHaoDesDialog, "xiaohao_des_dialog")
                    .commitAllowingStateLoss();
        }
    }

    /**
     * 切换账号
     */
    private void changeAccountShow() {
        if (mSwitchDialog == null){
            mSwitchDialog = new NormalDialog();
        }
        mSwitchDialog.setLister(new NormalDialog.BtnLister() {
            @Override
            public void sure() {
                mSwitchDialog.dismiss();
                // Confirming logs out through SdkManager with false; cancel only closes the
                // dialog.
                SdkManager.getInstance().loginOut(false);
            }

            @Override
            public void cancle() {
                mSwitchDialog.dismiss();
            }
        });
        mSwitchDialog.setArguments(NormalDialog.getBundleCenter("切换账号", "确定切换账号？", "取消", "确定", false, false));
        if (!mSwitchDialog.isAdded()){
            ((Activity)mContext).getFragmentManager()
                    .beginTransaction()
                    .add(mSwitchDialog, "SwitchAccountShow")
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View view) {
        // A click for which CommUtils.isFastClick returns false is dropped, which throttles
        // repeated taps.
        if (!CommUtils.isFastClick()){return;}
        if (view.getId() == mAddTxt.getId()){// 增加小号
            showAddDialog();
        }else if (view.getId() == mXiaoHaoDes.getId()){ // 小号说明
            showXiaoHaoDes();
        }else if (view.getId() == mSwitchLin.getId()){ // 切换账号
            changeAccountShow();
        }else if (view.getId() == mDefaultTxt.getId()){ // 默认登录提示
            // Opens the notice for reading only; the empty name and position 0 go unused because
            // setdefault is false.
            defaultDialogShow(false, "", 0);
        }
    }
}
