/*
 * Asks the server for permission to add a room and reports the result to the view.
 * requestAddRoomPermission first shows a loading view. It then subscribes to mModel's request on
 * the RxJava io scheduler, bound to mFragment's lifecycle, with results on the Android main
 * thread. A parsed reply with code 200 triggers requestAddRoomPermissionSuccess, and any other
 * code shows its message if it has one. A null parse result shows the "get_info_erro" string. The
 * loading view is dismissed on error or completion.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.mvp.contract.YuYinPerContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class YuYinPerPresenter extends YuYinPerContract.Presenter {

    @Override
    public void requestAddRoomPermission() {
        // The loading view is shown before subscribing; onError and onComplete are the only places
        // that dismiss it.
        mView.showLoadingView(MResourceUtils.getString(mContext, "loading"));
        mModel.requestAddRoomPermission().compose(mFragment.bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonPrimitive jsonObject) {
                        try {
                            JsonBean<NoBean> response = new ParserUtils<NoBean>() {
                            }.parse(jsonObject);
                            if (response != null) {
                                // Only code 200 counts as granted. A non-200 code with an empty
                                // message shows nothing beyond dismissing the loading view.
                                if (response.getCode() == 200) {
                                    mView.requestAddRoomPermissionSuccess();
                                } else if (!TextUtils.isEmpty(response.getMsg())) {
                                    CommUtils.showToast(mContext, response.getMsg());
                                }
                            } else {
                                CommUtils.showToast(mContext, MResourceUtils.getString(mContext, "get_info_erro"));
                            }
                        } catch (Exception e) {
                            // A parse failure is only printed; onComplete still dismisses the
                            // loading view afterwards.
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
