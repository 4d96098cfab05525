/*
 * Loads one page of red-record data for a token and user id and hands it to the view together with
 * the page number. The isDown flag picks the progress UI. When it is false, a loading view is
 * shown; when it is true, CommUtils.refreshOperate finishes the given TwinklingRefreshLayout as
 * the stream ends. This request is not composed with the fragment lifecycle.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.RedRecordBean;
import com.brarolin.sdk.mvp.contract.RedRecordContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RedRecordPresenter extends RedRecordContract.Presenter {

    /**
     * page and refreshLayout are final so the inner observer can capture them, and page goes back
     * unchanged to getRedRecordSuccess.
     */
    @Override
    public void getRedRecord(String token, String uid,final int page, final TwinklingRefreshLayout refreshLayout, final boolean isDown) {
        // A pull-down already shows its own refresh indicator, so the loading view is opened only
        // when isDown is false.
        if (!isDown) {
            mView.showLoadingView("加载中");
        }
        mModel.getRedRecord(token,uid,page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonPrimitive jsonPrimitive) {
                        try {
                            JsonBean<RedRecordBean> jsonBean = new ParserUtils<RedRecordBean>(){}.parse(jsonPrimitive);
                            if (jsonBean != null) {
                                if (jsonBean.getCode() == 200) {
                                    // A 200 reply with null data counts as an error and gets the
                                    // generic toast instead of a success call.
                                    if(jsonBean.getData() != null){
                                        mView.getRedRecordSuccess(jsonBean.getData(),page);
                                    }else{
                                        CommUtils.showToast(mContext,MResourceUtils.getString(mContext,"get_info_erro"));
                                    }
                                } else if(!TextUtils.isEmpty(jsonBean.getMsg())){
                                    CommUtils.showToast(mContext,jsonBean.getMsg());
                                }
                            } else {
                                CommUtils.showToast(mContext,MResourceUtils.getString(mContext,"get_info_erro"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both terminal callbacks pick the same branch on isDown, passing 2 to
                        // refreshOperate, so the refresh or loading UI ends whether the request
                        // fails or completes.
                        if(isDown){
                            CommUtils.refreshOperate(refreshLayout,2);
                        }else{
                            mView.dismissLoadingView();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if(isDown){
                            CommUtils.refreshOperate(refreshLayout,2);
                        }else{
                            mView.dismissLoadingView();
                        }
                    }
                });
    }
}
