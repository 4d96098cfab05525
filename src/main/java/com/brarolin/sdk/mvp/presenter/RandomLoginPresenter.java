/*
 * Runs the login-screen network calls: SMS code request, SMS login, token auto-login, quick login
 * and cloud login. Each method asks mModel for an Observable of raw JSON and ties it to the
 * fragment through bindToLifecycle. It subscribes on the io scheduler and observes on the Android
 * main thread, where an anonymous ParserUtils subclass parses the reply into a JsonBean. A code of
 * 200 sends the data to an mView success callback; other replies show the server msg or a fallback
 * toast. Only autoLogin keeps state between calls: mCanNext and mDisposable let cancleAutoLogin
 * stop an auto-login that is still pending.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.bean.UserLoginBean;
import com.brarolin.sdk.mvp.contract.RandomLoginContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RandomLoginPresenter extends RandomLoginContract.Presenter {

    /**
     * Gate read by autoLogin's onNext. autoLogin sets it to true on every call and cancleAutoLogin
     * sets it to false, so a reply handled after cancelling is ignored.
     */
    private boolean mCanNext = true;
    /**
     * Subscription of the latest autoLogin call, captured in onSubscribe so cancleAutoLogin can
     * dispose it; it stays null until autoLogin first subscribes, and each new call replaces it.
     */
    private Disposable mDisposable;

    /**
     * Requests a verification code for the username and phone number, with the loading view shown
     * until the stream ends.
     */
    @Override
    public void getRandom(String username,String phoneNum) {
        mView.showLoadingView(MResourceUtils.getString(mContext,"loading"));
        // subscribeOn(io) keeps the request off the main thread, and observeOn(mainThread) lets
        // the callbacks touch mView and show toasts.
        mModel.getRandom(username,phoneNum).compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonPrimitive jsonPrimitive) {
                        try {
                            // The empty anonymous subclass ({}) keeps NoBean as a generic argument
                            // in the subclass signature, where reflection can read it. A parse
                            // exception is only printed below, and onComplete still hides the
                            // loading view.
                            JsonBean<NoBean> jsonBean = new ParserUtils<NoBean>(){}.parse(jsonPrimitive);
                            if(jsonBean != null){
                                if(jsonBean.getCode() == 200){
                                    //验证码成功
                                    mView.getRandomSuccess();
                                }
                                // This check is not an else branch, so a non-empty msg is toasted
                                // whatever the code. A 200 reply with msg "sent" calls
                                // getRandomSuccess and also toasts "sent", while a 500 reply with
                                // a msg only toasts.
                                if(!TextUtils.isEmpty(jsonBean.getMsg())){
                                    CommUtils.showToast(mContext,jsonBean.getMsg());
                                }
                            }else{
                                // A null bean falls back to the generic "get_info_erro" string
                                // resource.
                                CommUtils.showToast(mContext,MResourceUtils.getString(mContext,"get_info_erro"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxJava sends at most one terminal event, so dismissing in both onError
                        // and onComplete hides the loading view once, however the request ends.
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onComplete() {
                        mView.dismissLoadingView();
                    }
                });
    }

    /**
     * Logs in with the username and SMS code. On code 200 it passes the parsed UserLoginBean and
     * the username to smsLoginSuccess, and username is final so the inner observer can capture it.
     */
    @Override
    public void smsLogin(final String username, final String rand) {
        mView.showLoadingView(MResourceUtils.getString(mContext,"loading"));
        mModel.smsLogin(username,rand).compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonPrimitive jsonPrimitive) {
                        try {
                            JsonBean<UserLoginBean> jsonBean = new ParserUtils<UserLoginBean>(){}.parse(jsonPrimitive);
                            if(jsonBean != null){
                                if(jsonBean.getCode() == 200){
                                    //登录成功
                                    mView.smsLoginSuccess(jsonBean.getData(),username);
                                }else if(!TextUtils.isEmpty(jsonBean.getMsg())){
                                    // Unlike getRandom, the msg is toasted only when the code is
                                    // not 200, and a non-200 reply with an empty msg shows
                                    // nothing.
                                    CommUtils.showToast(mContext,jsonBean.getMsg());
                                }
                            }else{
                                CommUtils.showToast(mContext,MResourceUtils.getString(mContext,"get_info_erro"));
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

    /**
     * Token auto-login without a loading view. A non-200 code, a null bean, a parse exception and
     * a stream error all end in autoLoginFail, and code 200 ends in autoLoginSuccess, unless
     * cancleAutoLogin has cleared the gate.
     */
    @Override
    public void autoLogin(String token,final String username) {
        // Reopens the gate so that an earlier cancleAutoLogin does not suppress this new request.
        mCanNext = true;
        mModel.autoLogin(token)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(JsonPrimitive jsonPrimitive) {
                        // Skips the reply when cancleAutoLogin ran after the reply was queued for
                        // the main thread but before it was handled here.
                        if(mCanNext){
                            try {
                                JsonBean<UserLoginBean> jsonBean = new ParserUtils<UserLoginBean>(){}.parse(jsonPrimitive);
                                if(jsonBean != null){
                                    if(jsonBean.getCode() == 200){
                                        //登录成功
                                        mView.autoLoginSuccess(jsonBean.getData(),username);
                                    }else{
                                        if(!TextUtils.isEmpty(jsonBean.getMsg())){
                                            CommUtils.showToast(mContext,jsonBean.getMsg());
                                        }
                                        // The failure callback follows the optional msg toast, so
                                        // the view learns of the failure even when the server
                                        // sends no text.
                                        mView.autoLoginFail();
                                    }
                                }else{
                                    CommUtils.showToast(mContext,MResourceUtils.getString(mContext,"get_info_erro"));
                                    mView.autoLoginFail();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                mView.autoLoginFail();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or stream error counts as a failed auto-login.
                        mView.autoLoginFail();
                    }

                    // No loading view was opened, so there is nothing to dismiss on completion.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Clears mCanNext before disposing, which covers a reply already posted to the main thread,
     * then disposes the stored subscription to stop further delivery. When nothing is running
     * (mDisposable null or already disposed), it only clears the flag.
     */
    public void cancleAutoLogin() {
        mCanNext = false;
        if(mDisposable != null && !mDisposable.isDisposed()){
            mDisposable.dispose();
        }
    }

    /**
     * Quick login with no arguments. The loading text and the failure message are fixed strings
     * rather than string resources.
     */
    @Override
    public void quikLogin() {
        mView.showLoadingView("登录中");
        mModel.quikLogin().compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonPrimitive jsonPrimitive) {
                        try {
                            JsonBean<UserLoginBean> jsonBean = new ParserUtils<UserLoginBean>(){}.parse(jsonPrimitive);
                            if(jsonBean != null){
                                if(jsonBean.getCode() == 200){
                                    //登录成功
                                    mView.quikLoginSuccess(jsonBean.getData());
                                }else if(!TextUtils.isEmpty(jsonBean.getMsg())){
                                    CommUtils.showToast(mContext,jsonBean.getMsg());
                                }
                            }else{
                                // The same fixed failure toast is used for a null bean, a parse
                                // exception and a stream error.
                                CommUtils.showToast(mContext,"游客登录失败，请稍后重试");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommUtils.showToast(mContext,"游客登录失败，请稍后重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingView();
                        CommUtils.showToast(mContext,"游客登录失败，请稍后重试");
                    }

                    @Override
                    public void onComplete() {
                        mView.dismissLoadingView();
                    }
                });
    }

    /**
     * Cloud login with username, password and token, opening no loading view. A non-200 reply
     * shows its msg if it has one; a null bean, a parse exception or a stream error shows the
     * fixed failure toast.
     */
    @Override
    public void cloudLogin(String username, String userpwd,String token) {
        mModel.cloudLogin(username,userpwd,token).compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonPrimitive jsonPrimitive) {
                        try {
                            JsonBean<UserLoginBean> jsonBean = new ParserUtils<UserLoginBean>(){}.parse(jsonPrimitive);
                            if(jsonBean != null){
                                if(jsonBean.getCode() == 200){
                                    //云机登录成功
                                    mView.cloudLoginSuccess(jsonBean.getData());
                                }else if(!TextUtils.isEmpty(jsonBean.getMsg())){
                                    CommUtils.showToast(mContext,jsonBean.getMsg());
                                }
                            }else{
                                CommUtils.showToast(mContext,"登录失败，请退出云机重试");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommUtils.showToast(mContext,"登录失败，请退出云机重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommUtils.showToast(mContext,"登录失败，请退出云机重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
