/*
 * Handles username registration for a fragment-backed view: checkUser asks the server whether a
 * name is acceptable, and normalRegister submits a name and a password. Both run the mModel
 * request on the IO scheduler, handle results on the main thread, parse the raw JSON with
 * ParserUtils into a JsonBean and dismiss the loading view when the stream ends. normalRegister
 * shows the loading view itself and, on code 200, passes the new account data with the entered
 * credentials to the view. checkUser maps codes 200 and 201 to checkOk and checkFail.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.bean.UserLoginBean;
import com.brarolin.sdk.mvp.contract.NormalRegisterContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class NormalRegisterPresenter extends NormalRegisterContract.Presenter{
    /**
     * Both parameters are final because the anonymous Observer passes them to
     * normalRegisterSuccess when the response arrives.
     */
    @Override
    public void normalRegister(final String userName, final String passWord) {
        mView.showLoadingView(MResourceUtils.getString(mContext,"loading"));
        mModel.normalRegister(userName,passWord)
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
                            JsonBean<UserLoginBean> normalRegisterBean =
                                    new ParserUtils<UserLoginBean>(){}.parse(jsonPrimitive);
                            if (normalRegisterBean != null) {
                                if (normalRegisterBean.getCode() == 200) {
                                    mView.normalRegisterSuccess(normalRegisterBean.getData(),userName,passWord);
                                }else {
                                    // Any code other than 200 toasts the server message, and
                                    // nothing is shown when that message is null or empty.
                                    if (!TextUtils.isEmpty(normalRegisterBean.getMsg()))
                                        CommUtils.showToast(mContext,normalRegisterBean.getMsg());
                                }
                            } else {
                                // A null parse result shows the resource string named
                                // get_info_erro.
                                CommUtils.showToast(mContext, MResourceUtils.getString(mContext,"get_info_erro"));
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

    @Override
    public void checkUser(String userName) {
        // checkUser shows no loading view and no toasts; its result reaches the user only through
        // checkOk or checkFail.
        mModel.checkUser(userName)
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
                            JsonBean<NoBean> checkUserBean =
                                    new ParserUtils<NoBean>(){}.parse(jsonPrimitive);
                            // Only codes 200 and 201 reach the view, and a null result or any
                            // other code is ignored. checkFail receives the server message as it
                            // is, which may be null or empty.
                            if (checkUserBean != null) {
                                if (checkUserBean.getCode() == 200) {
                                    mView.checkOk();
                                }else if (checkUserBean.getCode() == 201){
                                    mView.checkFail(checkUserBean.getMsg());
                                }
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
