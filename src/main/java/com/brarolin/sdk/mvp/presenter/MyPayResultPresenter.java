/*
 * Queries the payment status of an order, identified by an order id and an out-trade number, for a
 * fragment-backed view. The request runs on the IO scheduler, results arrive on the main thread,
 * and the loading view is shown before the request and dismissed when it ends.
 * checkOrderStatusSuccess is the one channel for the outcome. It receives the server's pay status
 * when the response has code 200 and data, and -1 on every failure path.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.CheckPayBean;
import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.mvp.contract.MyPayResultContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MyPayResultPresenter extends MyPayResultContract.Presenter {
    @Override
    public void checkOrderStatus(String orderId, String outTradeno) {
        mView.showLoadingView(MResourceUtils.getString(mContext,"loading"));
        mModel.checkOrderStatus(orderId, outTradeno)
                .compose(mFragment.<JsonPrimitive>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {
                    @Override
                    public void onError(Throwable e) {
                        // A stream error is reported as status -1 before the loading view is
                        // dismissed, so the view still gets a status when no response arrives.
                        mView.checkOrderStatusSuccess(-1);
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
                    public void onNext(JsonPrimitive jsonPrimitive) {
                        try {
                            JsonBean<CheckPayBean> checkPayBean =
                                    new ParserUtils<CheckPayBean>(){}.parse(jsonPrimitive);
                            if (checkPayBean != null) {
                                if (checkPayBean.getCode() == 200) {
                                    // -1 stays when the code is 200 but data is null. For example,
                                    // code 200 with a payStatus of 1 passes 1, and code 200 with
                                    // null data passes -1.
                                    int payStatus = -1;
                                    if (checkPayBean.getData() != null) {
                                        payStatus = checkPayBean.getData().getPayStatus();
                                    }
                                    mView.checkOrderStatusSuccess(payStatus);
                                }else {
                                    // Non-200 codes report -1 first and then toast the server
                                    // message if it is non-empty.
                                    mView.checkOrderStatusSuccess(-1);
                                    if (!TextUtils.isEmpty(checkPayBean.getMsg()))
                                        CommUtils.showToast(mContext,checkPayBean.getMsg());
                                }
                            } else {
                                mView.checkOrderStatusSuccess(-1);
                                CommUtils.showToast(mContext, MResourceUtils.getString(mContext,"get_info_erro"));
                            }
                        } catch (Exception e) {
                            // An exception during parsing or dispatch still reports -1, so the
                            // view is not left without a status.
                            mView.checkOrderStatusSuccess(-1);
                            e.printStackTrace();
                        }
                    }
                });
    }
}
