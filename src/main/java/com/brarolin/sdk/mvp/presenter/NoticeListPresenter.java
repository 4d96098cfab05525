/*
 * Fetches a notice list for a fragment-backed view and passes its items to mView.getNoticeList.
 * mModel returns a typed JsonBean<NoticeBean>, so no parsing step is needed. The request runs on
 * the IO scheduler, results are handled on the main thread, and the loading view shown before the
 * request is dismissed when the stream completes or fails.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.NoticeBean;
import com.brarolin.sdk.mvp.contract.NoticeListContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class NoticeListPresenter extends NoticeListContract.Presenter {
    @Override
    public void getNoticeList() {
        mView.showLoadingView(MResourceUtils.getString(mContext,"loading"));
        mModel.getNoticeList()
                .compose(mFragment.<JsonBean<NoticeBean>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<NoticeBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onComplete() {
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonBean<NoticeBean> noticeBeanJsonBean) {
                        try {
                            if (noticeBeanJsonBean != null) {
                                if (noticeBeanJsonBean.getCode() == 200) {
                                    // A fresh list is built for each response, so the view always
                                    // gets a non-null list. For example, data with a null list
                                    // yields an empty list rather than a skipped callback.
                                    List<NoticeBean.Item> list = new ArrayList<>();
                                    if (noticeBeanJsonBean.getData() != null &&
                                            noticeBeanJsonBean.getData().getList() != null &&
                                            noticeBeanJsonBean.getData().getList().size() > 0) {
                                        list.addAll(noticeBeanJsonBean.getData().getList());
                                    }
                                    mView.getNoticeList(list);
                                }else {
                                    // Non-200 codes do not call getNoticeList; they only toast the
                                    // server message when it is non-empty.
                                    if (!TextUtils.isEmpty(noticeBeanJsonBean.getMsg()))
                                        CommUtils.showToast(mContext,noticeBeanJsonBean.getMsg());
                                }
                            } else {
                                // A null response body shows the resource string named
                                // get_info_erro.
                                CommUtils.showToast(mContext, MResourceUtils.getString(mContext,"get_info_erro"));
                            }
                        } catch (Exception e) {
                            // Exceptions are printed and dropped, so onComplete still runs and
                            // dismisses the loading view.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
