/*
 * Loads a single description object for a level screen. It shows a loading view, requests the data
 * through the model, and passes the typed data to the view when the reply code is 200. The model
 * already emits a JsonBean, so onNext works on it directly. Any other code shows the server
 * message as a toast, and a null reply shows an error text looked up by resource name.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.LevelDesBean;
import com.brarolin.sdk.mvp.contract.LevelDesContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LevelDesPresenter extends LevelDesContract.Presenter {
    @Override
    public void getCoinDes() {

        mView.showLoadingView("\u8bf7\u7a0d\u7b49");

        mModel.getCoinDes()
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<LevelDesBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonBean<LevelDesBean> result) {
                        try {
                            if (result != null) {
                                if (result.getCode() == 200) {
                                    // result.getData() may be null here and is passed on as it is.
                                    mView.getCoinDesSuccess(result.getData());
                                } else {
                                    if (!TextUtils.isEmpty(result.getMsg())) {
                                        CommUtils.showToast(mContext, result.getMsg());
                                    }
                                }
                            } else {
                                CommUtils.showToast(mContext, MResourceUtils.getString(mContext, "get_info_erro"));
                            }
                        }catch (Exception e){
                            // Exceptions thrown by the view callback are printed and swallowed, so
                            // onComplete still runs and dismisses the loading view.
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
