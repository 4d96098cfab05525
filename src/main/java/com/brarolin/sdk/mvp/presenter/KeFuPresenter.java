/*
 * Fetches one info object through the model and passes its data to the view when the server
 * answers with code 200. The model already emits a typed JsonBean, so onNext reads it directly
 * with no parsing step. The stream is tied to mFragment's lifecycle, runs on an I/O thread and
 * reports on the main thread. Any other code shows the server message as a toast, and a null reply
 * shows an error text looked up by resource name.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.KeFuBean;
import com.brarolin.sdk.mvp.contract.KeFuContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class KeFuPresenter extends KeFuContract.Presenter {
    @Override
    public void getKeFuInfo() {
        mModel.getKeFuInfo()
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<KeFuBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonBean<KeFuBean> result) {
                        try {
                            if (result != null) {
                                if (result.getCode() == 200) {
                                    // The data is handed over without a null check, so the view
                                    // receives null when the code is 200 and the data is absent.
                                    mView.getKeFuInfoSuccess(result.getData());
                                } else {
                                    if (!TextUtils.isEmpty(result.getMsg())) {
                                        CommUtils.showToast(mContext, result.getMsg());
                                    }
                                }
                            } else {
                                CommUtils.showToast(mContext, MResourceUtils.getString(mContext, "get_info_erro"));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The loading view is dismissed on both error and completion, so it closes
                        // whichever way the stream ends.
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onComplete() {
                        mView.dismissLoadingView();
                    }
                });
    }
}
