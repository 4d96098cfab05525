/*
 * Runs two account requests for a fragment-backed view through the shared presenter fields mModel,
 * mView, mFragment and mContext: a real-name status lookup and a setDefaultXiaoHao call. Each
 * request runs on the IO scheduler and delivers its callbacks on the Android main thread, so every
 * mView and toast call happens on the UI thread. getRealName parses the raw JSON into a JsonBean
 * and passes its data to the view only on code 200. setDefaultXiaoHao tells the view it returned
 * whenever the stream ends, whatever the response says.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.RealStatusBean;
import com.brarolin.sdk.mvp.contract.MineContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MinePresenter extends MineContract.Presenter{
    @Override
    public void getRealName(String token) {
        // The stream is bound to mFragment's lifecycle before the schedulers are chosen. Both
        // terminal callbacks dismiss the loading view, so it closes on normal completion and on
        // error alike.
        mModel.getRealName(token)
                .compose(mFragment.<JsonPrimitive>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {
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
                    public void onNext(JsonPrimitive jsonPrimitive) {
                        // Parsing and dispatch share one try block, so a malformed response or a
                        // failure in the view callback is printed and dropped inside onNext.
                        try {
                            // The empty braces make an anonymous subclass, so RealStatusBean stays
                            // recorded at runtime as the type argument of its generic superclass.
                            JsonBean<RealStatusBean> realStatusBean =
                                    new ParserUtils<RealStatusBean>(){}
                                            .parse(jsonPrimitive);
                            if (realStatusBean != null) {
                                // Only code 200 reaches the view. Any other code toasts the server
                                // message, and nothing is shown when that message is null or
                                // empty.
                                if (realStatusBean.getCode() == 200) {
                                    mView.getRealNameSuccess(realStatusBean.getData());
                                }else {
                                    if (!TextUtils.isEmpty(realStatusBean.getMsg()))
                                        CommUtils.showToast(mContext,realStatusBean.getMsg());
                                }
                            } else {
                                // A null parse result falls back to the string resource looked up
                                // by the name get_info_erro.
                                CommUtils.showToast(mContext, MResourceUtils.getString(mContext,"get_info_erro"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void setDefaultXiaoHao(String token) {
        // The loading view is shown before subscribing, so it is already up when the request
        // starts; onError and onComplete both dismiss it.
        mView.showLoadingView(MResourceUtils.getString(mContext,"loading"));
        mModel.setDefaultXiaoHao(token)
                .compose(mFragment.<JsonPrimitive>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonPrimitive jsonPrimitive) {
                        try{
                            // The result is only parsed; the view is notified in onError/onComplete
                            new ParserUtils<RealStatusBean>(){}
                                    .parse(jsonPrimitive);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingView();
                        mView.setDefaultReturn();
                    }

                    @Override
                    public void onComplete() {
                        mView.dismissLoadingView();
                        // setDefaultReturn follows the dismissal on both terminal paths, so the
                        // view is notified once per request whether or not onNext parsed anything.
                        mView.setDefaultReturn();
                    }
                });
    }
}
