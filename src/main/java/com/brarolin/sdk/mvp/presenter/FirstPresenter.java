/*
 * Asks the model whether the user is an admin for a game id and passes the flag to the view. The
 * call runs on the IO scheduler, is bound to the fragment lifecycle and is observed on the main
 * thread. There the JSON primitive is parsed into a JsonBean of AdminBean.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.bean.AdminBean;
import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.mvp.contract.FirstContract;
import com.brarolin.sdk.utils.ParserUtils;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class FirstPresenter extends FirstContract.Presenter {

    @Override
    public void isUserAdmin(String gameId) {
        mModel.isUserAdmin(gameId)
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
                            JsonBean<AdminBean> data = new ParserUtils<AdminBean>() {
                            }.parse(value);
                            if (data != null) {
                                // The view hears back only on code 200 with a non-null data
                                // payload; any other code, a null result or a parse exception
                                // leaves the view untouched and shows no toast.
                                if (data.getCode() == 200) {
                                    if (data.getData() != null) {
                                        mView.isUserAdmin(data.getData().getIsAdmin());
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Errors are ignored here, so the dismissLoadingView in onComplete does not
                    // run when the request fails.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        mView.dismissLoadingView();
                    }
                });
    }
}
