/*
 * Drives a phone-number change in two server calls: requesting a verification code for a mobile
 * number, then checking that code to obtain a change token. Both calls show a loading view, run
 * the model request on an IO thread, parse the JSON reply on the main thread, and close the
 * loading view on completion or error. They differ in feedback. getRandom toasts any non-empty
 * server message whether or not the code is 200. changePhoneCheck toasts the message only on
 * failure. On success it hands the view a token string that is empty when the reply carries none.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.ChangePhoneBean;
import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.mvp.contract.ChangePhoneContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ChangePhonePresenter extends ChangePhoneContract.Presenter {


    public ChangePhonePresenter(){
    }


    /**
     * Asks the model to send a code to mobile. type is passed through unchanged.
     */
    @Override
    public void getRandom(String mobile,String type) {

        mView.showLoadingView(MResourceUtils.getString(mContext,"loading"));
        // Lifecycle binding ends the request with the fragment, and observeOn moves the callbacks
        // to the main thread.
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
                            // NoBean is used because only code and msg are read from this reply.
                            JsonBean<NoBean> info = new ParserUtils<NoBean>(){}.parse(value);

                            if(info != null) {
                                if(info.getCode() == 200){
                                    // The view is notified first on code 200. The message check
                                    // below is outside the else, so a successful reply with a
                                    // message is toasted too.
                                    mView.getRandomSuccess();
                                }
                                // An empty message shows nothing, whatever the code.
                                if(!TextUtils.isEmpty(info.getMsg())){
                                    CommUtils.showToast(mContext,info.getMsg());
                                }
                            }else {
                                CommUtils.showToast(mContext, MResourceUtils.getString(mContext,"get_info_erro"));
                            }
                        }catch (Exception e){
                            // Parse or view exceptions are printed and ignored.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error closes the loading view without a toast.
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onComplete() {
                        mView.dismissLoadingView();
                    }
                });
    }



    /**
     * Sends the mobile number and the code the user entered. type is forwarded to the model.
     */
    @Override
    public void changePhoneCheck(String mobile, String code, String type) {

        mView.showLoadingView(MResourceUtils.getString(mContext,"loading"));
        // Same threading and lifecycle binding as the code request above.
        mModel.changePhoneCheck(mobile,code,type)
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
                            // ChangePhoneBean is the parse type, so getData returns the object
                            // that holds the change token.
                            JsonBean<ChangePhoneBean> info = new ParserUtils<ChangePhoneBean>(){}.parse(value);

                            if(info != null) {
                                if(info.getCode() == 200){
                                    // The token starts as an empty string, so the view never
                                    // receives null. For example, a 200 reply whose data is null,
                                    // or whose changeToken is empty, yields "".
                                    String token = "";
                                    if(info.getData() != null && !TextUtils.isEmpty(info.getData().getChangeToken())){
                                        token = info.getData().getChangeToken();
                                    }
                                    mView.changePhoneSuccess(token);
                                }else {
                                    // Unlike getRandom, the message is toasted only when the code
                                    // is not 200.
                                    if(!TextUtils.isEmpty(info.getMsg())){
                                        CommUtils.showToast(mContext,info.getMsg());
                                    }
                                }
                            }else {
                                CommUtils.showToast(mContext, MResourceUtils.getString(mContext,"get_info_erro"));
                            }
                        }catch (Exception e){
                            // Exceptions are printed only.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors close the loading view silently.
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onComplete() {
                        mView.dismissLoadingView();
                    }
                });
    }
}
