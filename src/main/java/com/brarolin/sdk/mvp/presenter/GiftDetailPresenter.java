/*
 * Claims a gift pack by id through the model and hands the returned gift code to the view. A
 * loading view is shown first. The request runs on the IO scheduler, bound to the fragment
 * lifecycle, and is observed on the main thread, where the raw JSON primitive is parsed into a
 * JsonBean of GiftCodeBean. Code 200 leads to the success callback; any other code only toasts the
 * server message, if there is one.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.GiftCodeBean;
import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.mvp.contract.GiftDetailContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 礼包详情
 */

public class GiftDetailPresenter extends GiftDetailContract.Presenter {

    @Override
    public void lingQuGift(String packId) {
        mView.showLoadingView(MResourceUtils.getString(mContext, "loading"));

        mModel.lingQuGift(packId)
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
                                    // Defaults to an empty string so the success callback still
                                    // fires when the payload or its code is missing; for example,
                                    // a null data object gives lingQuGiftSuccess("").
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
                                // Only a null parse result gets the generic error toast from the
                                // resource string; a thrown exception is printed and nothing is
                                // shown to the user.
                                CommUtils.showToast(mContext, MResourceUtils.getString(mContext, "get_info_erro"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The loading view is hidden on either terminal event, so it closes after
                    // success, a server error or a network failure alike.
                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onComplete() {
                        mView.dismissLoadingView();
                    }
                });

    }



}
