/*
 * Sends four payment-related requests through mModel and turns each JSON reply into a call on
 * mView. Each request is subscribed on the io scheduler, delivered on the Android main thread and
 * bound to mFragment's lifecycle through compose. Each reply is parsed into a JsonBean, and code
 * 200 is the success path. For other codes, a non-empty server message is shown as a toast. Except
 * for getDefaultDjq, each request shows a loading view first and hides it in onError or
 * onComplete.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.CheckPayBean;
import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.PtbDjqBean;
import com.brarolin.sdk.bean.XiaDanBean;
import com.brarolin.sdk.bean.YhqBean;
import com.brarolin.sdk.mvp.contract.PayContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.LogUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PayPresenter extends PayContract.Presenter {

    @Override
    public void xiaDan(String gameId, final String payType, String money, String productName, String productDesc, String roleId, String serverId, String extra, String ext1, String ext2, String ext3, String ext4, final String simulator) {
        mView.showLoadingView(MResourceUtils.getString(mContext, "loading"));
        // The loading view is hidden only in onError or onComplete, never in onNext. It therefore
        // stays visible while the success callback or toast runs.
        mModel.xiaDan(gameId, payType, money, productName, productDesc, roleId, serverId, extra, ext1, ext2, ext3, ext4, simulator).compose(mFragment.<JsonPrimitive>bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonPrimitive>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(JsonPrimitive jsonPrimitive) {
                try {
                    // A parse failure lands in the catch below, which only prints the trace. The
                    // view then gets no callback and only loses the loading view when the stream
                    // completes.
                    JsonBean<XiaDanBean> bean = new ParserUtils<XiaDanBean>(){}.parse(jsonPrimitive);
                    if(bean != null){
                        // A non-200 code with a null or empty message ends silently, with neither
                        // a toast nor a view callback.
                        if(bean.getCode() == 200){
                            mView.xiaDanSuccess(bean.getData(), payType, simulator);
                        }else if(!TextUtils.isEmpty(bean.getMsg())){
                            CommUtils.showToast(mContext, bean.getMsg());
                        }
                    }else{
                        // When parse yields null, a generic localized error string is shown
                        // instead of a server message.
                        CommUtils.showToast(mContext, MResourceUtils.getString(mContext, "get_info_erro"));
                    }
                }catch (Exception e){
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

    @Override
    public void checkOrderStatus(String orderNo, String tradeNo, final String payType) {
        mView.showLoadingView(MResourceUtils.getString(mContext, "loading"));
        mModel.checkOrderStatus(orderNo, tradeNo).compose(mFragment.<JsonPrimitive>bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonPrimitive>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(JsonPrimitive jsonPrimitive) {
                try {
                    JsonBean<CheckPayBean> bean = new ParserUtils<CheckPayBean>(){}.parse(jsonPrimitive);
                    if(bean != null){
                        if(bean.getCode() == 200){
                            // -1 remains when the reply has code 200 but no data. For example, a
                            // 200 reply without data yields checkOrderStatusSuccess(-1, payType).
                            int payStatus = -1;
                            if(bean.getData() != null){
                                payStatus = bean.getData().getPayStatus();
                            }
                            mView.checkOrderStatusSuccess(payStatus, payType);
                        }else{
                            // -1 is reported before the optional toast, so the view learns of the
                            // failure even when the message is empty.
                            mView.checkOrderStatusSuccess(-1, payType);
                            if(!TextUtils.isEmpty(bean.getMsg())){
                                CommUtils.showToast(mContext, bean.getMsg());
                            }
                        }
                    }else{
                        mView.checkOrderStatusSuccess(-1, payType);
                        CommUtils.showToast(mContext, MResourceUtils.getString(mContext, "get_info_erro"));
                    }
                }catch (Exception e){
                    // A parse exception still reports -1, so the view is not left waiting for a
                    // status.
                    mView.checkOrderStatusSuccess(-1, payType);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // In RxJava, onComplete does not follow onError, so this branch must both report
                // -1 and hide the loading view itself.
                mView.checkOrderStatusSuccess(-1, payType);
                mView.dismissLoadingView();
            }

            @Override
            public void onComplete() {
                mView.dismissLoadingView();
            }
        });
    }

    @Override
    public void checkPtbAndDjq() {
        mView.showLoadingView(MResourceUtils.getString(mContext, "loading"));
        mModel.checkPtbAndDjq().compose(mFragment.<JsonPrimitive>bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonPrimitive>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(JsonPrimitive jsonPrimitive) {
                try {
                    JsonBean<PtbDjqBean> bean = new ParserUtils<PtbDjqBean>(){}.parse(jsonPrimitive);
                    if(bean != null){
                        if(bean.getCode() == 200){
                            mView.checkPtbAndDjqSuccess(bean.getData());
                        }else if(!TextUtils.isEmpty(bean.getMsg())){
                            CommUtils.showToast(mContext, bean.getMsg());
                        }
                    }else{
                        CommUtils.showToast(mContext, MResourceUtils.getString(mContext, "get_info_erro"));
                    }
                }catch (Exception e){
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

    @Override
    public void getDefaultDjq(String gameId) {
        mModel.getDefaultDjq(gameId).compose(mFragment.<JsonPrimitive>bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonPrimitive>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(JsonPrimitive jsonPrimitive) {
                try {
                    JsonBean<YhqBean> bean = new ParserUtils<YhqBean>(){}.parse(jsonPrimitive);
                    if(bean != null){
                        if(bean.getCode() == 200){
                            mView.getDefaultDjqSuccess(bean.getData());
                        }else if(!TextUtils.isEmpty(bean.getMsg())){
                            CommUtils.showToast(mContext, bean.getMsg());
                        }
                    }else{
                        CommUtils.showToast(mContext, MResourceUtils.getString(mContext, "get_info_erro"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if(throwable != null){
                    // Appending an empty string turns a null message into the text "null", so the
                    // logger never receives null.
                    LogUtils.eOther(throwable.getMessage() + "");
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
