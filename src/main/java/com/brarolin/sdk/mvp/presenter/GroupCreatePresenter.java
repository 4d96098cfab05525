/*
 * Sends a new group's name, description, image URL and game id to the model and, on success,
 * passes the created group id together with the game id to the view. A loading view with literal
 * text is shown first. The request runs on the IO scheduler, is bound to the fragment lifecycle
 * and is observed on the main thread, where the raw JSON primitive is parsed into a JsonBean of
 * GroupCreateBean.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.GroupCreateBean;
import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.mvp.contract.GroupCreateContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 创建群组
 */
public class GroupCreatePresenter extends GroupCreateContract.Presenter {
    @Override
    public void createGroup(String groupName, String groupDescription, String groupImgUrl, final String gameId) {
        mView.showLoadingView("请稍等");
        mModel.createGroup(groupName, groupDescription, groupImgUrl, gameId)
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
                            JsonBean<GroupCreateBean> data = new ParserUtils<GroupCreateBean>() {
                            }.parse(value);
                            if (data != null) {
                                if (data.getCode() == 200) {
                                    // If the payload is null, getGroupId throws; the catch below
                                    // only prints the trace, so the view gets neither a success
                                    // call nor a toast.
                                    mView.createGroupSuccess(data.getData().getGroupId(), gameId);
                                } else if (!TextUtils.isEmpty(data.getMsg())) {
                                    CommUtils.showToast(mContext, data.getMsg());
                                }
                            } else {
                                CommUtils.showToast(mContext, MResourceUtils.getString(mContext, "get_info_erro"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Both terminal events hide the loading view, so it does not stay up after a
                    // failed request.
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
