/*
 * Sends two phone-binding requests through mModel, getRandom with a phone and a moudel value and
 * changePhoneBind with phone, nPhone and code, then reports the outcome to mView. Both follow the
 * same pipeline: show loading, subscribe on io, deliver on the main thread bound to mFragment's
 * lifecycle, and parse a JsonBean whose code 200 means success. The view's success callbacks carry
 * no data. Unlike the pay requests, a server message is toasted whenever present, on success as
 * well as on failure.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.mvp.contract.PhoneBindContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PhoneBindPresenter extends PhoneBindContract.Presenter {

    @Override
    public void getRandom(String phone, String moudel) {
        mView.showLoadingView(MResourceUtils.getString(mContext, "loading"));
        mModel.getRandom(phone, moudel).compose(mFragment.<JsonPrimitive>bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonPrimitive>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(JsonPrimitive jsonPrimitive) {
                try {
                    // The data part is never read, so only code and msg decide the outcome.
                    JsonBean<NoBean> bean = new ParserUtils<NoBean>(){}.parse(jsonPrimitive);
                    if(bean != null){
                        if(bean.getCode() == 200){
                            mView.getRandomSuccess();
                        }
                        // This is not an else branch. A 200 reply with a message first calls
                        // getRandomSuccess and then toasts that message.
                        if(!TextUtils.isEmpty(bean.getMsg())){
                            CommUtils.showToast(mContext, bean.getMsg());
                        }
                    }else{
                        CommUtils.showToast(mContext, MResourceUtils.getString(mContext, "get_info_erro"));
                    }
                }catch (Exception e){
                    // A parse failure only prints the trace, with no toast and no callback.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A transport error only hides the loading view, with no toast explaining the
                // failure.
                mView.dismissLoadingView();
            }

            @Override
            public void onComplete() {
                mView.dismissLoadingView();
            }
        });
    }

    @Override
    public void changePhoneBind(String phone, String nPhone, String code) {
        mView.showLoadingView(MResourceUtils.getString(mContext, "loading"));
        mModel.changePhoneBind(phone, nPhone, code).compose(mFragment.<JsonPrimitive>bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonPrimitive>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(JsonPrimitive jsonPrimitive) {
                try {
                    JsonBean<NoBean> bean = new ParserUtils<NoBean>(){}.parse(jsonPrimitive);
                    if(bean != null){
                        if(bean.getCode() == 200){
                            mView.changePhoneBindSuccess();
                        }
                        // As in getRandom, the message is toasted after a successful callback as
                        // well as on failure.
                        if(!TextUtils.isEmpty(bean.getMsg())){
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
}
