/*
 * Logs a user in with a username and password and reports the outcome to the view. The model
 * request runs on an IO thread, and its single JSON value is parsed on the main thread into a
 * login result. Code 200 passes the user data and the credentials as given to the view. Any other
 * code shows the server message, and a reply that cannot be parsed shows a generic error string.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.UserLoginBean;
import com.brarolin.sdk.mvp.contract.AccountLoginContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AccountLoginPresenter extends AccountLoginContract.Presenter {

    public AccountLoginPresenter(){
    }


    @Override
    public void acountLogin(String username, String password) {

        // The loading view opens before subscribing. onError and onComplete both close it, but
        // onNext does not.
        mView.showLoadingView("登录中");
        // The request is bound to the fragment's lifecycle so it ends when that lifecycle ends.
        // subscribeOn moves the call off the main thread, and observeOn returns every callback
        // below to the main thread, where the view and toasts are touched.
        mModel.acountLogin(username,password)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonPrimitive value) {
                        try{
                            // The anonymous ParserUtils subclass carries UserLoginBean as its
                            // generic type. A null result means the reply could not be turned into
                            // a JsonBean.
                            JsonBean<UserLoginBean> info = new ParserUtils<UserLoginBean>(){}.parse(value);

                            if(info != null) {
                                if(info.getCode() == 200){
                                    // Only code 200 counts as success. The username and password
                                    // are forwarded next to the parsed data.
                                    mView.acountLoginSuccess(info.getData(),username,password);
                                }else {
                                    // A failed reply with an empty message shows nothing at all.
                                    if(!TextUtils.isEmpty(info.getMsg())){
                                        CommUtils.showToast(mContext,info.getMsg());
                                    }
                                }
                            }else {
                                CommUtils.showToast(mContext, MResourceUtils.getString(mContext,"get_info_erro"));
                            }
                        }catch (Exception e){
                            // Parse or view exceptions are only printed. The loading view still
                            // closes if onComplete follows.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A stream or network error always shows a fixed login-failure toast after
                        // closing the loading view.
                        mView.dismissLoadingView();
                        CommUtils.showToast(mContext,"登录请求出错，请稍后重试");
                    }

                    @Override
                    public void onComplete() {
                        mView.dismissLoadingView();
                    }
                });
    }
}
