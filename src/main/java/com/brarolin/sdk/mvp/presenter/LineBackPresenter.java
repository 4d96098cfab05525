/*
 * Sends feedback text to the server and tells the view when the server accepts it. The reply is
 * parsed from a JSON primitive, but only its code and message are read and the typed data is never
 * used. A loading view is shown first and closed when the stream ends.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.SearchGroupBean;
import com.brarolin.sdk.mvp.contract.LineBackContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LineBackPresenter extends LineBackContract.Presenter {
    @Override
    public void feedback(String msg) {
        mView.showLoadingView("\u8bf7\u7a0d\u7b49");

        mModel.feedback(msg)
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
                            JsonBean<SearchGroupBean> result = new ParserUtils<SearchGroupBean>(){}.parse(value);
                            if (result != null) {
                                if (result.getCode() == 200) {
                                    // The message check sits outside the code check. A code 200
                                    // reply that carries a message therefore both calls
                                    // feedbackSuccess and shows that message, and a failed reply
                                    // shows it too.
                                    mView.feedbackSuccess();
                                }
                                if (!TextUtils.isEmpty(result.getMsg())) {
                                    CommUtils.showToast(mContext, result.getMsg());
                                }
                            } else {
                                // Reached only when parsing yields null; the view gets no callback
                                // in that case.
                                CommUtils.showToast(mContext, MResourceUtils.getString(mContext, "get_info_erro"));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // A network error brings no toast and no view callback; only the loading
                        // view is closed.
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onComplete() {

                        mView.dismissLoadingView();
                    }
                });
    }
}
