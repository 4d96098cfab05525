/*
 * Loads one page of a game list for a fragment-backed view and drives a TwinklingRefreshLayout.
 * mModel returns an already-typed JsonBean<MoreGameBean>, so no parsing step is needed. The
 * request runs on the IO scheduler and its results are handled on the main thread. On code 200 the
 * items are copied into a new list and passed to the view with the page number. When the stream
 * ends either way, CommUtils.refreshOperate receives the layout and the same page.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.MoreGameBean;
import com.brarolin.sdk.mvp.contract.MoreGameContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MoreGamePresenter extends MoreGameContract.Presenter{
    /**
     * dataPage and refreshLayout are final so the anonymous Observer can reuse them in onNext,
     * onError and onComplete.
     */
    @Override
    public void getGameList(final int dataPage, final TwinklingRefreshLayout refreshLayout) {
        mModel.getGameList(dataPage)
                .compose(mFragment.<JsonBean<MoreGameBean>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<MoreGameBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonBean<MoreGameBean> moreGameBean) {
                        try {
                            if (moreGameBean != null) {
                                if (moreGameBean.getCode() == 200) {
                                    // The view always receives a non-null list. For example, data
                                    // holding 3 items gives a 3-item list, while null data or a
                                    // null list gives a list of size 0.
                                    List<MoreGameBean.Item> list = new ArrayList<>();
                                    MoreGameBean gameListBean = moreGameBean.getData();
                                    if (gameListBean != null &&
                                            gameListBean.getList() != null &&
                                            gameListBean.getList().size() > 0) {
                                        list.addAll(gameListBean.getList());
                                    }
                                    mView.getGameListSuccess(list,dataPage);
                                }else {
                                    if (!TextUtils.isEmpty(moreGameBean.getMsg()))
                                        CommUtils.showToast(mContext,moreGameBean.getMsg());
                                }
                            } else {
                                CommUtils.showToast(mContext, MResourceUtils.getString(mContext,"get_info_erro"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are not shown to the user; only the refresh layout is updated,
                        // with the same page number as on completion.
                        CommUtils.refreshOperate(refreshLayout,dataPage);
                    }

                    @Override
                    public void onComplete() {
                        CommUtils.refreshOperate(refreshLayout,dataPage);
                    }
                });
    }
}
