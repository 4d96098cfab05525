/*
 * Submits a user's chat status for a group through the model and reports acceptance back to the
 * view. The call runs on an IO thread, and the JSON reply is parsed on the main thread. Code 200
 * calls the view's success method with the group and user ids that were passed in. Other codes
 * toast the server message, and an unparseable reply toasts a generic error string. A loading view
 * covers the request from subscription until completion or error.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.mvp.contract.ApplyManagerContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ApplyManagerPresenter extends ApplyManagerContract.Presenter {


    public ApplyManagerPresenter(){
    }


    /**
     * The two ids are final so the anonymous observer can capture them. status goes only to the
     * model.
     */
    @Override
    public void updateUserChatInfo(final String groupId, final String uid, String status) {
        mView.showLoadingView(MResourceUtils.getString(mContext,"loading"));
        // Lifecycle binding stops the stream when the fragment's lifecycle ends. Callbacks are
        // delivered on the main thread.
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
                            // The reply body carries no data that is used, so NoBean is the parse
                            // type.
                            JsonBean<NoBean> info = new ParserUtils<NoBean>(){}.parse(value);

                            if(info != null) {
                                if(info.getCode() == 200){
                                    // Success echoes the captured ids rather than anything read
                                    // from the reply.
                                    mView.updateUserChatInfoSuccess(groupId,uid);
                                }else {
                                    // Failure codes with no message produce no toast.
                                    if(!TextUtils.isEmpty(info.getMsg())){
                                        CommUtils.showToast(mContext,info.getMsg());
                                    }
                                }
                            }else {
                                CommUtils.showToast(mContext, MResourceUtils.getString(mContext,"get_info_erro"));
                            }
                        }catch (Exception e){
                            // Any exception is printed and swallowed, so the view sees neither
                            // success nor an error message.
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
