/*
 * Submits a real-name check (token, name, card number) and reports the result to the view. The
 * request is bound to the fragment lifecycle and runs on the io scheduler. On the main thread it
 * is parsed into a payload-less JsonBean: code 200 calls realNameSuccess, and otherwise the server
 * msg or a generic error string is toasted.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.mvp.contract.RealNameContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RealNamePresenter extends RealNameContract.Presenter {

    /**
     * Shows the loading view before subscribing; onError or onComplete hides it, whichever ends
     * the stream.
     */
    @Override
    public void realName(String token, String uname, String cardNo) {
        mView.showLoadingView(MResourceUtils.getString(mContext,"loading"));
        mModel.realName(token,uname,cardNo)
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
                            JsonBean<NoBean> jsonBean = new ParserUtils<NoBean>(){}.parse(jsonPrimitive);
                            if(jsonBean != null){
                                if(jsonBean.getCode() == 200){
                                    //实名验证成功
                                    mView.realNameSuccess();
                                }else if(!TextUtils.isEmpty(jsonBean.getMsg())){
                                    // A non-200 reply with an empty msg shows nothing, so the user
                                    // only sees the loading view close.
                                    CommUtils.showToast(mContext,jsonBean.getMsg());
                                }
                            }else{
                                CommUtils.showToast(mContext,MResourceUtils.getString(mContext,"get_info_erro"));
                            }
                        } catch (Exception e) {
                            // Parse failures are only printed, and onComplete still dismisses the
                            // loading view.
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
