/*
 * Handles two password flows: changing a password with the old and new values plus a repeat, and
 * requesting a verification code for a mobile number. Each call shows a loading view, runs the
 * model request on an IO thread, parses the JSON reply on the main thread, and closes the loading
 * view on completion or error. On code 200 the matching view callback fires. In both methods any
 * non-empty server message is then toasted regardless of the code. A reply that cannot be parsed
 * shows a generic error string.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.mvp.contract.ChangePsdContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ChangePsdPresenter extends ChangePsdContract.Presenter {




    public ChangePsdPresenter(){
    }


    /**
     * All three strings are passed to the model as given. Nothing here compares newPassword with
     * reType.
     */
    @Override
    public void changePsd(String oldPassword, String newPassword, String reType) {

        mView.showLoadingView(MResourceUtils.getString(mContext,"loading"));
        // The request is tied to the fragment's lifecycle, and its callbacks are delivered on the
        // main thread.
        mModel.changePsd(oldPassword,newPassword,reType)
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
                            // NoBean is the parse type because only code and msg are used.
                            JsonBean<NoBean> info = new ParserUtils<NoBean>(){}.parse(value);

                            if(info != null) {
                                if(info.getCode() == 200){
                                    // Success is signalled before the toast below, which also runs
                                    // on success.
                                    mView.changePsdSuccess();
                                }
                                // The toast is skipped when the message is empty, for any code.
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
                        // An error closes the loading view with no toast.
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onComplete() {
                        mView.dismissLoadingView();
                    }
                });
    }


    /**
     * Requests a verification code for mobile. type is forwarded without checks.
     */
    @Override
    public void getRandom(String mobile, String type) {


        mView.showLoadingView(MResourceUtils.getString(mContext,"loading"));
        // Same threading and lifecycle binding as changePsd.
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
                            // Only code and msg are read, so NoBean is enough.
                            JsonBean<NoBean> info = new ParserUtils<NoBean>(){}.parse(value);

                            if(info != null) {
                                if(info.getCode() == 200){
                                    // On code 200 the view is told the code was sent. The server
                                    // message, if any, is toasted afterwards in every case.
                                    mView.getRandomSuccess();
                                }
                                if(!TextUtils.isEmpty(info.getMsg())){
                                    CommUtils.showToast(mContext,info.getMsg());
                                }
                            }else {
                                // A null parse result falls back to the generic error string.
                                CommUtils.showToast(mContext, MResourceUtils.getString(mContext,"get_info_erro"));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only close the loading view.
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onComplete() {
                        mView.dismissLoadingView();
                    }
                });
    }



}
