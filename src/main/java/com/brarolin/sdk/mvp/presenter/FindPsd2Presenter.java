/*
 * Sends a phone number and SMS code to the model and reports the outcome to the view. The model's
 * observable is bound to the fragment lifecycle, works on the IO scheduler and delivers on the
 * main thread, so the view can be touched from the callbacks. The response arrives as a raw JSON
 * primitive, which ParserUtils turns into a JsonBean before its code and message are checked.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.mvp.contract.FindPsd2Contract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 找回密码第二步
 *
 */

public class FindPsd2Presenter extends FindPsd2Contract.Presenter {

    @Override
    public void changePsdSms(String phone, String code) {
        // The loading view is shown before subscribing and hidden in onError or onComplete,
        // whichever of the two ends the stream.
        mView.showLoadingView(MResourceUtils.getString(mContext, "loading"));

        mModel.changePsdSms(phone, code)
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
                            JsonBean<NoBean> data = new ParserUtils<NoBean>() {
                            }.parse(value);
                            if (data != null) {
                                // The success callback fires only on code 200, but the message
                                // below is toasted whatever the code, so a successful response can
                                // also show a server message.
                                if (data.getCode() == 200) {
                                    mView.changePsdSmsSuccess();
                                }
                                if (!TextUtils.isEmpty(data.getMsg())) {
                                    CommUtils.showToast(mContext, data.getMsg());
                                }
                            } else {
                                // A null parse result gets a generic toast from the resource
                                // string; an exception thrown while parsing is only printed and
                                // shows nothing.
                                CommUtils.showToast(mContext, MResourceUtils.getString(mContext, "get_info_erro"));
                            }
                        } catch (Exception e) {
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
