/*
 * Handles the first step of password recovery: requesting a verification code for a mobile number,
 * then checking that code to obtain a change token. Each call shows a loading view, runs the model
 * request on an IO thread, parses the JSON on the main thread, and closes the loading view on
 * completion or error. On code 200 the check step passes the token and the mobile number to the
 * view. In both methods any non-empty server message is toasted whatever the code, and an
 * unparseable reply shows a generic error string.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.ChangePhoneBean;
import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.mvp.contract.FindPsd1Contract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class FindPsd1Presenter extends FindPsd1Contract.Presenter {



    public FindPsd1Presenter(){
    }


    /**
     * mobile is final because the observer passes it back to the view. code is only sent to the
     * model.
     */
    @Override
    public void changePsdCheck(final String mobile, String code) {

        mView.showLoadingView(MResourceUtils.getString(mContext,"loading"));
        // The request is bound to the fragment's lifecycle, with callbacks on the main thread.
        mModel.changePsdCheck(mobile,code)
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
                            // ChangePhoneBean is the parse type, so the change token can be read
                            // from the data.
                            JsonBean<ChangePhoneBean> info = new ParserUtils<ChangePhoneBean>(){}.parse(value);

                            if(info != null) {
                                if(info.getCode() == 200){
                                    // The token defaults to "", so a 200 reply with no data or an
                                    // empty token still calls the view with a non-null string.
                                    String token = "";
                                    if(info.getData() != null && !TextUtils.isEmpty(info.getData().getChangeToken())){
                                        token = info.getData().getChangeToken();
                                    }
                                    // The mobile number travels with the token, since the reply
                                    // itself does not return it.
                                    mView.changePsdCheckSuccess(token,mobile);
                                }
                                // The message check sits outside the success branch, so the server
                                // message is also toasted after a successful check.
                                if(!TextUtils.isEmpty(info.getMsg())){
                                    CommUtils.showToast(mContext,info.getMsg());
                                }
                            }else {
                                CommUtils.showToast(mContext, MResourceUtils.getString(mContext,"get_info_erro"));
                            }
                        }catch (Exception e){
                            // Exceptions are printed and swallowed.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error closes the loading view without feedback.
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onComplete() {
                        mView.dismissLoadingView();
                    }
                });
    }


    /**
     * Requests a code for mobile. type is forwarded unchanged.
     */
    @Override
    public void getRandom(String mobile, String type) {

        mView.showLoadingView(MResourceUtils.getString(mContext,"loading"));
        // Same threading and lifecycle binding as the check request.
        mModel.getRandom(mobile,type)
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
                            // NoBean is enough because only code and msg are read.
                            JsonBean<NoBean> info = new ParserUtils<NoBean>(){}.parse(value);

                            if(info != null) {
                                if(info.getCode() == 200){
                                    // The view is notified on code 200, and the toast below then
                                    // runs for any code.
                                    mView.getRandomSuccess();
                                }
                                if(!TextUtils.isEmpty(info.getMsg())){
                                    CommUtils.showToast(mContext,info.getMsg());
                                }
                            }else {
                                // A null parse result shows the generic error string.
                                CommUtils.showToast(mContext, MResourceUtils.getString(mContext,"get_info_erro"));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error only closes the loading view.
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onComplete() {
                        mView.dismissLoadingView();
                    }
                });
    }



}
