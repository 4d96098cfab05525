/*
 * Requests PK information for a type and level pair. It parses the raw JSON primitive into a
 * LevelInfoBean reply and gives its data to the view on code 200. A loading view is shown before
 * the call and dismissed when the stream ends, by either error or completion. The request runs on
 * an I/O thread, results arrive on the main thread, and the stream is tied to mFragment's
 * lifecycle.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.LevelInfoBean;
import com.brarolin.sdk.mvp.contract.LevelPkContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LevelPkPresenter extends LevelPkContract.Presenter {
    @Override
    public void getPkInfo(String type, String level) {
        mView.showLoadingView("\u8bf7\u7a0d\u7b49");

        // type and level are passed to the model unchanged, with no checking here.
        mModel.getPkInfo(type, level)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonPrimitive value) {
                        try {
                            // The anonymous subclass keeps LevelInfoBean in its generic superclass
                            // at runtime, where a plain constructor call would erase it.
                            JsonBean<LevelInfoBean> result = new ParserUtils<LevelInfoBean>(){}.parse(value);
                            if (result != null) {
                                if (result.getCode() == 200) {
                                    // The data is passed on without a null check, so a code 200
                                    // reply without data hands null to the view.
                                    mView.getPkInfoSuccess(result.getData());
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
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onComplete() {
                        mView.dismissLoadingView();
                    }
                });
    }
}
