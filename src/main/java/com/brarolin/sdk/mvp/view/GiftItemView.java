/*
 * Lists gift packs of one type in a pull-to-refresh RecyclerView and handles taps on each row. A
 * pull-down or loadData resets to page 1 and asks the presenter for the list. getGiftListSuccess
 * merges the result into mListUse, which the adapter shares, and moves mPageCode to the next page.
 * Row button taps go to lingQuClick: for type 0 it gates members-only gifts behind a membership
 * dialog and otherwise opens the game box, and for other types it copies the code. A row tap opens
 * the detail page and passes it the item and the type.
 */
package com.brarolin.sdk.mvp.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brarolin.sdk.adapter.GiftAdapter;
import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.GiftBean;
import com.brarolin.sdk.bean.StepBoxBean;
import com.brarolin.sdk.dialog.NormalDialog;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.GiftItemContract;
import com.brarolin.sdk.mvp.presenter.GiftItemPresenter;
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

public class GiftItemView extends BaseView implements GiftItemContract.View, GiftAdapter.BtnLister {
    private TwinklingRefreshLayout mRefresh;
    private NormalDialog mNormalDialog; //领取礼包
    private TextView mEmptyTxt;
    private NormalDialog mVipDialog; //开通会员提示
    private RecyclerView mRecycle;
    /**
     * The adapter is built over this same list, so clearing or appending here changes what it
     * shows once setData runs.
     */
    private ArrayList<GiftBean.Item> mListUse = new ArrayList<>();
    private GiftAdapter mAdapter;
    private GiftItemPresenter mPresenter;
    /**
     * The type is sent to the presenter as a string and handed to the adapter and the detail page.
     * Type 0 selects the unclaimed flow in lingQuClick.
     */
    private int mType = 0;
    /**
     * The next page to request, which stays 1 until a page with items has loaded.
     */
    private int mPageCode = 1;
    public GiftItemView(Context context, int type) {
        super(context);
        mType = type;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.mPresenter = (GiftItemPresenter) presenter;
    }

    @Override
    public void initView() {
        // initView only binds widgets and initData then wires the adapter and the refresh, so
        // loadData must come after both.
        mRefresh =MResourceUtils.getView(mView,"refreshLayout");
        mRecycle =MResourceUtils.getView(mView,"recyclerview");
        mEmptyTxt =MResourceUtils.getView(mView,"empty_txt");

    }

    @Override
    public void initData() {
        mEmptyTxt.setText("暂无礼包");
        mAdapter = new GiftAdapter(mContext,mListUse,mType,this);
        mRecycle.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecycle.setAdapter(mAdapter);
        mRefresh.setHeaderView(new SinaRefreshView(mContext));
        mRefresh.setBottomView(new LoadingView(mContext));
        // Load-more is switched off, so onLoadMore is not expected to fire and pull-down fetches
        // only page 1.
        mRefresh.setEnableLoadmore(false);
        mRefresh.setAutoLoadMore(false);
        mRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A pull-down always restarts from page 1, and the refresh layout is passed along
                // with the request.
                mPageCode = 1;
                mPresenter.getGiftList(mPageCode,""+mType,refreshLayout);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // With no page loaded yet there is nothing to continue, so refreshOperate is
                // called with 2 instead of sending a request.
                if (mPageCode <= 1) {
                    CommUtils.refreshOperate(refreshLayout, 2);
                } else {
                    mPresenter.getGiftList(mPageCode,""+mType,refreshLayout);
                }
            }
        });
    }

    public void loadData(){
        // Starting the refresh from code triggers onRefresh, which fetches page 1.
        mRefresh.startRefresh();
    }

    @Override
    public void getGiftListSuccess(GiftBean bean, int page) {
        // A result for page 1 or lower replaces the list, and later pages append to it.
        if (page <= 1) {
            mListUse.clear();
        }
        // Only a non-empty result advances the page. For example, after page 1 returns 10 items
        // mPageCode becomes 2; if page 2 then returns nothing, mPageCode stays 2 and the list is
        // unchanged.
        if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
            mListUse.addAll(bean.getList());
            mPageCode = page + 1;
        }
        // The empty hint follows the merged list size rather than this response, so an empty later
        // page keeps the earlier rows visible.
        if(mListUse.size()>0){
            showNoData(false);
        }else{
            showNoData(true);
        }
        mAdapter.setData(mListUse);
    }

    @Override
    public void lingQuGiftSuccess(String code) {
        // Requests page 1 again after a claim so the list shows the updated rows; this drops any
        // extra pages already loaded.
        mPresenter.getGiftList(1,""+mType,mRefresh);
        // The code dialog appears only when the claim returned a non-empty code.
        if(!TextUtils.isEmpty(code)){
            giftCodeDialogShow(code);
        }
    }

    private void giftCodeDialogShow(final String code) {
        // One dialog is reused and its listener is replaced on each call so the copy uses the
        // current code. The isAdded check prevents a second add.
        if (mNormalDialog == null) {
            mNormalDialog = new NormalDialog();
        }
        mNormalDialog.setLister(new NormalDialog.BtnLister() {
            @Override
            public void sure() {
                //复制礼包码
                ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", code);
                cmb.setPrimaryClip(clip);
                showToast("复制成功，请尽快使用");
                mNormalDialog.dismiss();
            }
            @Override
            public void cancle() {
                mNormalDialog.dismiss();
            }
        });
        Bundle bundle = NormalDialog.getBundleCenter("领取成功", code, "返回", "复制礼包码", false, false);
        mNormalDialog.setArguments(bundle);
        if (!mNormalDialog.isAdded()) {
            mActivity.getFragmentManager().beginTransaction().add(mNormalDialog, "COPY_GIFT_CODE").commitAllowingStateLoss();
        }
    }

    private void showNoData(boolean isShow) {
        if (!isShow) {
            mEmptyTxt.setVisibility(View.GONE);
        } else {
            mEmptyTxt.setVisibility(View.VISIBLE);
        }
    }

    private void vipDialogShow() {
        // The membership dialog is reused in the same way, under its own tag.
        if (mVipDialog == null) {
            mVipDialog = new NormalDialog();
        }
        mVipDialog.setLister(new NormalDialog.BtnLister() {
            @Override
            public void sure() {
                //跳转页面开通会员
                StepBoxBean bean = new StepBoxBean();
                bean.setStepInFlag("VIP_OPEN_PAGE");
                CommUtils.startGameBox(mContext, bean);
                mVipDialog.dismiss();
            }
            @Override
            public void cancle() {
                mVipDialog.dismiss();
            }
        });
        Bundle bundle = NormalDialog.getBundleCenter("温馨提示", "此礼包为月卡会员专属礼包，是否立即开通会员？", "取消", "立即开通", false, false);
        mVipDialog.setArguments(bundle);
        if (!mVipDialog.isAdded()) {
            mActivity.getFragmentManager().beginTransaction().add(mVipDialog, "VIP_DIALOG_NORMAL").commitAllowingStateLoss();
        }
    }
    @Override
    public void lingQuClick(GiftBean.Item item) {
        // Taps that isFastClick rejects are ignored.
        if (!CommUtils.isFastClick()) {
            return;
        }
        // For type 0, an item with is_vip equal to 1 opens the membership dialog unless the user
        // is already a member; otherwise claiming is handed to the game box.
        if(mType == 0){
            //未领取
           if(item.getIs_vip() == 1 && ! CommUtils.userIsVip()){
                //需要月卡会员
               vipDialogShow();
               return;
            }
            StepBoxBean bean = new StepBoxBean();
            bean.setStepInFlag("GIFT_LING_PAGE");
            CommUtils.startGameBox(mContext, bean);
        }else{
            //领取成功
            if (item == null || TextUtils.isEmpty(item.getCard_info())) {
                showToast("获取礼包码失败");
                return;
            }
            //复制礼包码
            ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            // Other types copy the item's card_info to the clipboard. A null item or an empty code
            // shows only an error toast.
            ClipData clip = ClipData.newPlainText("Label", item.getCard_info());
            cmb.setPrimaryClip(clip);
            showToast("复制成功，请尽快使用");
        }
    }

    @Override
    public void itemClick(GiftBean.Item item) {
        FloatBean floatBean = new FloatBean();
        floatBean.setGiftBean(item);
        // The item and the list type are packed into a FloatBean for the detail page.
        floatBean.setPara3(mType);
        PageOperaIm.getInstance().showView(FloatType.GIFT_DETAIL_PAGE,false,floatBean, null, 4);
    }
}
