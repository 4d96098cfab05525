/*
 * Loads pages of gifts for a game into a pull-to-refresh list and claims a single gift.
 * getGiftList receives an already parsed JsonBean of GiftBean. On code 200 it passes the data and
 * page number to the view, and on either terminal event it hands the refresh layout and page to
 * CommUtils.refreshOperate to end the refresh or load-more state. lingQuGift follows the claim
 * flow: show the loading view, parse the JSON primitive with ParserUtils, send the gift code to
 * the view, hide the loading view at the end. Both streams are bound to the fragment lifecycle,
 * run on the IO scheduler and are observed on the main thread.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.GiftBean;
import com.brarolin.sdk.bean.GiftCodeBean;
import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.mvp.contract.GiftItemContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GiftItemPresenter extends GiftItemContract.Presenter {
    /**
     * The layout is not touched until the stream ends, so its refresh state lasts while the
     * request is in flight; page is passed unchanged to both the view and refreshOperate.
     */
    @Override
    public void getGiftList(int page, final String gameId, final TwinklingRefreshLayout layout) {
        mModel.getGiftList(page, gameId)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<GiftBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonBean<GiftBean> value) {
                        try {
                            if (value != null) {
                                if (value.getCode() == 200) {
                                    // The data may be null here; it is forwarded as is, unlike the
                                    // claim flow below, which checks its payload first.
                                    mView.getGiftListSuccess(value.getData(), page);
                                } else {
                                    if (!TextUtils.isEmpty(value.getMsg())) {
                                        CommUtils.showToast(mContext, value.getMsg());
                                    }
                                }
                            } else {
                                CommUtils.showToast(mContext, MResourceUtils.getString(mContext, "get_info_erro"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This runs on failure as well as on completion, so a failed request also
                        // ends the refresh state; no toast is shown for the error.
                        CommUtils.refreshOperate(layout, page);
                    }

                    @Override
                    public void onComplete() {
                        CommUtils.refreshOperate(layout, page);
                    }
                });

    }

    @Override
    public void lingQuGift(String giftId) {
        mView.showLoadingView(MResourceUtils.getString(mContext, "loading"));

        mModel.lingQuGift(giftId)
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
                            JsonBean<GiftCodeBean> data = new ParserUtils<GiftCodeBean>() {
                            }.parse(value);
                            if (data != null) {
                                if (data.getCode() == 200) {
                                    // The empty default keeps the success call even when no gift
                                    // code comes back.
                                    String giftCode = "";
                                    if (data.getData() != null && !TextUtils.isEmpty(data.getData().getGiftCode())) {
                                        giftCode = data.getData().getGiftCode();
                                    }
                                    mView.lingQuGiftSuccess(giftCode);
                                } else {
                                    if (!TextUtils.isEmpty(data.getMsg())) {
                                        CommUtils.showToast(mContext, data.getMsg());
                                    }
                                }
                            } else {
                                // Only a null parse result gets the generic message; an exception
                                // from parsing is printed and nothing is shown.
                                CommUtils.showToast(mContext, MResourceUtils.getString(mContext, "get_info_erro"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Either terminal event hides the loading view that lingQuGift showed
                        // before subscribing.
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onComplete() {
                        mView.dismissLoadingView();
                    }
                });
    }
}
