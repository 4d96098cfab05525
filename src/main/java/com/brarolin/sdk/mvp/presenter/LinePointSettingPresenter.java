/*
 * Saves two integer settings through the model and tells the view when the server accepts them.
 * The reply is parsed from a raw JSON primitive into a SettingOutBean JsonBean, but only its code
 * and message are used. Code 200 calls setSettingSuccess, and any other code shows the server
 * message if it is not empty. A null parse shows an error text looked up by resource name.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.SettingOutBean;
import com.brarolin.sdk.mvp.contract.LinePointSettingContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LinePointSettingPresenter extends LinePointSettingContract.Presenter {
    @Override
    public void setSetting(int receive, int payBoxNotice) {

        // receive and payBoxNotice are forwarded unchanged; any range or meaning of the two ints
        // is left to the model and the server.
        mModel.setSetting(receive, payBoxNotice)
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
                            JsonBean<SettingOutBean> result = new ParserUtils<SettingOutBean>(){}.parse(value);
                            if (result != null) {
                                if (result.getCode() == 200) {
                                    mView.setSettingSuccess();
                                } else {
                                    if (!TextUtils.isEmpty(result.getMsg())) {
                                        CommUtils.showToast(mContext, result.getMsg());
                                    }
                                }
                            } else {
                                CommUtils.showToast(mContext, MResourceUtils.getString(mContext, "get_info_erro"));
                            }
                        }catch (Exception e){
                            // An exception while parsing or in the view callback is only printed,
                            // and the view hears nothing.
                            e.printStackTrace();
                        }
                    }

                    // Nothing happens on error or completion, so a failed request reaches neither
                    // the view nor the user.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
