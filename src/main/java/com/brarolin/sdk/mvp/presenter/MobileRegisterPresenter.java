/*
 * Drives phone registration for a fragment-backed view in two steps: getRandom requests a code for
 * a mobile number and a type, and mobileRegister submits the number, that code and a password.
 * Both show the loading view first, run the mModel request on the IO scheduler and deliver results
 * on the main thread. The loading view is dismissed when the stream ends by completion or by
 * error. Raw JSON is parsed with ParserUtils into a JsonBean whose code 200 marks success, and
 * other codes surface the server message as a toast.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.bean.UserLoginBean;
import com.brarolin.sdk.mvp.contract.MobileRegisterContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MobileRegisterPresenter extends MobileRegisterContract.Presenter{
    /**
     * The parameters are final because the anonymous Observer reads mobile and passWord later,
     * when the response arrives.
     */
    @Override
    public void mobileRegister(final String mobile, final String randomNum, final String passWord) {
        mView.showLoadingView(MResourceUtils.getString(mContext,"loading"));
        mModel.mobileRegister(mobile,randomNum,passWord)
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
                        try {
                            JsonBean<UserLoginBean> mobileRegisterBean =
                                    new ParserUtils<UserLoginBean>(){}.parse(jsonPrimitive);
                            if (mobileRegisterBean != null) {
                                if (mobileRegisterBean.getCode() == 200) {
                                    // The entered mobile and password are handed back together
                                    // with the parsed UserLoginBean, so the view gets the
                                    // credentials alongside the server's account data.
                                    mView.mobileRegisterSuccess(mobileRegisterBean.getData(),mobile,passWord);
                                }else {
                                    if (!TextUtils.isEmpty(mobileRegisterBean.getMsg()))
                                        CommUtils.showToast(mContext,mobileRegisterBean.getMsg());
                                }
                            } else {
                                // A null parse result shows the string resource named
                                // get_info_erro instead of a server message.
                                CommUtils.showToast(mContext, MResourceUtils.getString(mContext,"get_info_erro"));
                            }
                        } catch (Exception e) {
                            // Exceptions from parsing or from the view callback are printed and
                            // swallowed here, so the loading view is still dismissed by
                            // onComplete.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void getRandom(String mobile, String type) {
        mView.showLoadingView(MResourceUtils.getString(mContext,"loading"));
        mModel.getRandom(mobile, type)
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
                        try {
                            JsonBean<NoBean> randomBean =
                                    new ParserUtils<NoBean>(){}.parse(jsonPrimitive);
                            if (randomBean != null) {
                                // Unlike in mobileRegister, the server message is toasted after
                                // the code check whatever the code is. A successful request
                                // therefore calls getRandomSuccess and also shows its message if
                                // that message is non-empty.
                                if (randomBean.getCode() == 200) {
                                    mView.getRandomSuccess();
                                }
                                if (!TextUtils.isEmpty(randomBean.getMsg()))
                                    CommUtils.showToast(mContext,randomBean.getMsg());
                            } else {
                                CommUtils.showToast(mContext, MResourceUtils.getString(mContext,"get_info_erro"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
