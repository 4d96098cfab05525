/*
 * Asks mModel for the pay status of an order and reports it to mView as a single int. A loading
 * view is shown before the request and dismissed when the stream ends. A non-200 code, a null
 * parse result, an exception while handling the reply and a stream error each report -1 through
 * checkOrderStatusSuccess. Failures therefore reach the view through the same callback as a real
 * status.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.CheckPayBean;
import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.mvp.contract.WxPayResultContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 微信支付结果Presenter
 */
public class WxPayResultPresenter extends WxPayResultContract.Presenter {

    /**
     * 检查订单状态
     */
    @Override
    public void checkOrderStatus(String orderNum, String tradeNo) {
        // The loading view is shown before subscribing, so the dismiss in onError or onComplete
        // has something to close.
        mView.showLoadingView(MResourceUtils.getString(mContext,"loading"));
        mModel.checkOrderStatus(orderNum,tradeNo)
                .compose(mFragment.<JsonPrimitive>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonPrimitive jsonPrimitive) {
                        try {
                            JsonBean<CheckPayBean> bean = new ParserUtils<CheckPayBean>(){
                            }.parse(jsonPrimitive);
                            if (null != bean){
                                if (200 == bean.getCode()){
                                    // A 200 response with no data still reports -1 rather than a
                                    // status.
                                    int payStatus = -1;//订单查询失败
                                    if (bean.getData() != null){
                                        payStatus = bean.getData().getPayStatus();
                                    }
                                    mView.checkOrderStatusSuccess(payStatus);
                                }else {
                                    // The view gets -1 before the toast, so it is told of the
                                    // failure even when the server message is empty and no toast
                                    // appears.
                                    mView.checkOrderStatusSuccess(-1);
                                    if (!TextUtils.isEmpty(bean.getMsg())){
                                        CommUtils.showToast(mContext,bean.getMsg());
                                    }
                                }
                            }else {
                                mView.checkOrderStatusSuccess(-1);
                                CommUtils.showToast(mContext,
                                        MResourceUtils.getString(mContext,"get_info_erro"));
                            }
                        }catch (Exception e){
                            //订单查询失败
                            mView.checkOrderStatusSuccess(-1);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        //订单查询失败
                        mView.checkOrderStatusSuccess(-1);
                        // After an error onComplete does not run, so the dismiss has to happen
                        // here as well.
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onComplete() {
                        mView.dismissLoadingView();
                    }
                });
    }
}
