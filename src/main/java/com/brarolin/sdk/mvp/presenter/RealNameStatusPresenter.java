/*
 * Fetches the real-name status for a token and, on code 200, passes the parsed RealStatusBean to
 * getRealNameSuccess. Other codes toast the server msg, and a null parse result toasts the generic
 * "get_info_erro" string. The request runs on io, is bound to the fragment lifecycle, and its
 * callbacks run on the main thread.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.RealStatusBean;
import com.brarolin.sdk.mvp.contract.RealNameStatusContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RealNameStatusPresenter extends RealNameStatusContract.Presenter {

    /**
     * Unlike the sibling requests, this one opens no loading view before subscribing, yet its
     * terminal callbacks still call dismissLoadingView.
     */
    @Override
    public void getRealName(String token) {
        mModel.getRealName(token)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonPrimitive jsonPrimitive) {
                        try {
                            JsonBean<RealStatusBean> jsonBean = new ParserUtils<RealStatusBean>(){}.parse(jsonPrimitive);
                            if(jsonBean != null){
                                if(jsonBean.getCode() == 200){
                                    //返回实名验证的状态和相关信息
                                    mView.getRealNameSuccess(jsonBean.getData());
                                }else if(!TextUtils.isEmpty(jsonBean.getMsg())){
                                    // Non-200 replies only surface through this toast, and nothing
                                    // is shown when msg is empty.
                                    CommUtils.showToast(mContext,jsonBean.getMsg());
                                }
                            }else{
                                CommUtils.showToast(mContext,MResourceUtils.getString(mContext,"get_info_erro"));
                            }
                        } catch (Exception e) {
                            // A parse failure is printed and otherwise ignored, so the view gets
                            // no callback for it.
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
