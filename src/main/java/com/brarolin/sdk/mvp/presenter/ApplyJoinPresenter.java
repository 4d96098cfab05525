/*
 * Sends a new chat status for a user in a group through the model and tells the view when the
 * server accepts it. The model call runs on an IO thread, and its JSON reply is parsed on the main
 * thread. Code 200 triggers the view's success callback with the same group and user ids. Other
 * codes show the server message, and a null parse shows a generic error string. The loading view
 * opens before the request and closes on completion or error.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.mvp.contract.ApplyJoinContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ApplyJoinPresenter extends ApplyJoinContract.Presenter {


    public ApplyJoinPresenter(){
    }


    /**
     * groupId and uid are final because the observer reads them after this method has returned.
     * status is only forwarded to the model.
     */
    @Override
    public void updateUserChatInfo(final String groupId, final String uid, String status) {
        mView.showLoadingView(MResourceUtils.getString(mContext,"loading"));
        // The lifecycle binding ends the request with the fragment, and observeOn keeps the
        // callbacks on the UI thread.
        mModel.updateUserChatInfo(groupId,uid,status)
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
                            // NoBean is the generic type here, so only the code and msg of the
                            // reply are used.
                            JsonBean<NoBean> info = new ParserUtils<NoBean>(){}.parse(value);

                            if(info != null) {
                                if(info.getCode() == 200){
                                    // The ids come from the method arguments, not from the reply.
                                    mView.updateUserChatInfoSuccess(groupId,uid);
                                }else {
                                    // A non-200 reply with an empty message is dropped without any
                                    // feedback.
                                    if(!TextUtils.isEmpty(info.getMsg())){
                                        CommUtils.showToast(mContext,info.getMsg());
                                    }
                                }
                            }else {
                                CommUtils.showToast(mContext, MResourceUtils.getString(mContext,"get_info_erro"));
                            }
                        }catch (Exception e){
                            // Exceptions from parsing or from the view are printed and otherwise
                            // ignored.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error only closes the loading view. No message reaches the user.
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onComplete() {
                        mView.dismissLoadingView();
                    }
                });
    }
}
