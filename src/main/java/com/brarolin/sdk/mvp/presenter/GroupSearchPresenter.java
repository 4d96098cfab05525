/*
 * Runs two server requests for a group search screen and hands the parsed results to the view.
 * Each method shows a loading view, calls the model, ties the stream to mFragment's lifecycle,
 * runs the request on an I/O thread and delivers callbacks on the Android main thread. Replies
 * arrive as a raw JSON primitive and are parsed into a typed JsonBean. Code 200 leads to a view
 * success callback, any other code shows the server message as a toast, and a null parse result
 * shows an error text looked up by resource name. The paging search also hands its page and
 * refresh layout to a helper when the stream ends.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.KickBean;
import com.brarolin.sdk.bean.SearchGroupBean;
import com.brarolin.sdk.mvp.contract.GroupSearchContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GroupSearchPresenter extends GroupSearchContract.Presenter{
    @Override
    public void searchGroupList(final String code, String msg, final int page, final TwinklingRefreshLayout refreshLayout) {

        // Shown before the request. An RxJava stream ends with either onError or onComplete, never
        // both, and each one dismisses this view and ends the layout's refresh or load-more.
        mView.showLoadingView("\u52a0\u8f7d\u4e2d");

        // The page number is sent as text, so page 3 becomes "3".
        mModel.searchGroupList(code, msg, ""+page)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonPrimitive value) {
                        try {
                            // The trailing braces create an anonymous subclass whose generic
                            // superclass keeps SearchGroupBean visible at runtime, which a plain
                            // constructor call would lose to type erasure.
                            JsonBean<SearchGroupBean> result = new ParserUtils<SearchGroupBean>(){}.parse(value);
                            if (result != null) {
                                if (result.getCode() == 200) {
                                    // The view always gets a non-null list. A missing data object,
                                    // a missing list or an empty list all yield an empty list, so
                                    // page 2 with no items calls the view with an empty list and
                                    // page 2.
                                    List<SearchGroupBean.Item> list = new ArrayList<>();
                                    if (result.getData() != null && result.getData().getList() != null && result.getData().getList().size() > 0){
                                        list.addAll(result.getData().getList());
                                    }
                                    mView.searchGroupListSuccess(list, page);
                                } else {
                                    if (!TextUtils.isEmpty(result.getMsg())) {
                                        CommUtils.showToast(mContext, result.getMsg());
                                    }
                                }
                            } else {
                                // A null parse result shows a generic error text looked up by
                                // resource name instead of a server message.
                                CommUtils.showToast(mContext, MResourceUtils.getString(mContext, "get_info_erro"));
                            }
                        }catch (Exception e){
                            // An exception thrown while parsing or inside a view callback is only
                            // printed. The stream still completes, so the loading view and the
                            // refresh layout are still reset.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

               mView.dismissLoadingView();
                        CommUtils.refreshOperate(refreshLayout, page);
                    }

                    @Override
                    public void onComplete() {

                  mView.dismissLoadingView();
                        CommUtils.refreshOperate(refreshLayout, page);
                    }
                });
    }

    /**
     * Asks the server about one group and returns its is_kicking value together with the item that
     * was passed in, so the view knows which row the answer belongs to.
     */
    @Override
    public void isKicking(final String groupId, final SearchGroupBean.Item item) {
        mView.showLoadingView("\u8bf7\u7a0d\u7b49");
        mModel.isKicking(groupId)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonPrimitive value) {
                        try {
                            JsonBean<KickBean> result = new ParserUtils<KickBean>(){}.parse(value);
                            if (result != null) {
                                if (result.getCode() == 200) {
                                    // Defaults to 0 when a code 200 reply carries no data, so the
                                    // view still gets a callback.
                                    int is_kicking = 0;
                                    if (result.getData() != null){
                                        is_kicking = result.getData().getIs_kicking();
                                    }
                                    mView.isKickingSuccess(is_kicking, item);
                                } else {
                                    if (!TextUtils.isEmpty(result.getMsg())) {
                                        CommUtils.showToast(mContext, result.getMsg());
                                    }
                                }
                            } else {
                                CommUtils.showToast(mContext, MResourceUtils.getString(mContext, "get_info_erro"));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // No refresh layout is involved here; ending the stream only dismisses the
                        // loading view.
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onComplete() {
                        mView.dismissLoadingView();
                    }
                });
    }
}
