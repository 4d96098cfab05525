/*
 * Claims one item by id and code and reports the outcome to the view as either success or failure.
 * The raw JSON reply is parsed into a ReceiveRedBean JsonBean, and success needs both code 200 and
 * an isReceive value of 1. Every path through onNext that does not throw calls exactly one of
 * lingRedSuccess or lingRedFail. The stream is not composed with mFragment's lifecycle, so it runs
 * until the model's observable ends.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.ReceiveRedBean;
import com.brarolin.sdk.mvp.contract.LingRedContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LingRedPresenter extends LingRedContract.Presenter {
    @Override
    public void lingRedPackages(String id , String code) {
        mModel.lingRedPackages(id, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonPrimitive value) {
                        try {
                            JsonBean<ReceiveRedBean> result = new ParserUtils<ReceiveRedBean>(){}.parse(value);
                            if (result != null) {
                                if (result.getCode() == 200) {
                                    // A code 200 reply with no data, or with isReceive equal to 0
                                    // or 2, counts as a failure rather than a success.
                                    if (result.getData() != null && result.getData().getIsReceive() == 1){
                                        mView.lingRedSuccess();
                                    } else {
                                        mView.lingRedFail();
                                    }
                                } else {
                                    // On this path the failure callback comes before the toast,
                                    // while the null-result path below shows the toast first and
                                    // then fails.
                                    mView.lingRedFail();
                                    if (!TextUtils.isEmpty(result.getMsg())) {
                                        CommUtils.showToast(mContext,  result.getMsg());
                                    }
                                }
                            } else {
                                CommUtils.showToast(mContext, MResourceUtils.getString(mContext, "get_info_erro"));
                                mView.lingRedFail();
                            }
                        }catch (Exception e){
                            // If parsing or a view callback throws, neither callback may have run,
                            // and the exception is only printed.
                            e.printStackTrace();
                        }

                    }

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
