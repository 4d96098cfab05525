/*
 * Submits a password together with a code through mModel and, on a 200 reply, hands the returned
 * UserLoginBean to the view through setPsdSuccess. It follows the shared request pipeline: loading
 * view first, io work, main-thread delivery bound to mFragment, and loading dismissal in onError
 * or onComplete.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.UserLoginBean;
import com.brarolin.sdk.mvp.contract.PhoneSetPsdContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PhoneSetPresenter extends PhoneSetPsdContract.Presenter {

    @Override
    public void setPsd(String password, String code) {
        mView.showLoadingView(MResourceUtils.getString(mContext, "loading"));
        mModel.setPsd(password, code).compose(mFragment.<JsonPrimitive>bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonPrimitive>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(JsonPrimitive jsonPrimitive) {
                try {
                    JsonBean<UserLoginBean> bean = new ParserUtils<UserLoginBean>(){}.parse(jsonPrimitive);
                    if(bean != null){
                        // On a non-200 reply the view gets no callback, and a toast appears only
                        // for a non-empty message. The data passed on success is not null-checked.
                        if(bean.getCode() == 200){
                            mView.setPsdSuccess(bean.getData());
                        }else if(!TextUtils.isEmpty(bean.getMsg())){
                            CommUtils.showToast(mContext, bean.getMsg());
                        }
                    }else{
                        CommUtils.showToast(mContext, MResourceUtils.getString(mContext, "get_info_erro"));
                    }
                }catch (Exception e){
                    // Parse errors are only printed, so the user sees the loading view disappear
                    // without any message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport errors only hide the loading view, and no toast explains the failure.
                mView.dismissLoadingView();
            }

            @Override
            public void onComplete() {
                mView.dismissLoadingView();
            }
        });
    }
}
