/*
 * Creates a voice room from a name and image URL and reports the new room's ids to the view. The
 * request runs on io, is bound to the fragment lifecycle, and is parsed into a VoiceCreatBean on
 * the main thread. On code 200, addVoiceRoomSuccess gets the two ids plus the caller's name and
 * imgUrl; otherwise the server msg or the generic error string is toasted.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.VoiceCreatBean;
import com.brarolin.sdk.mvp.contract.VoiceRoomAddContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class VoiceRoomAddPresenter extends VoiceRoomAddContract.Presenter {

    @Override
    public void addVoiceRoom(final String name, final String imgUrl) {
        mView.showLoadingView(MResourceUtils.getString(mContext,"loading"));
        mModel.addVoiceRoom(name, imgUrl).compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonPrimitive jsonPrimitive) {
                        try {
                            JsonBean<VoiceCreatBean> jsonBean = new ParserUtils<VoiceCreatBean>(){}.parse(jsonPrimitive);
                            if(jsonBean != null){
                                if(jsonBean.getCode() == 200){
                                    //创建房间成功
                                    String roomId = "";
                                    String roomIdShow = "";
                                    // Both ids default to "", so the view never gets null. Missing
                                    // data gives ("", ""), and data with roomId "12" and a null or
                                    // empty roomIdShow gives ("12", "").
                                    if(jsonBean.getData() != null){
                                        roomId = !TextUtils.isEmpty(jsonBean.getData().getRoomId()) ? jsonBean.getData().getRoomId() : "";
                                        roomIdShow = !TextUtils.isEmpty(jsonBean.getData().getRoomIdShow()) ? jsonBean.getData().getRoomIdShow() : "";
                                    }
                                    mView.addVoiceRoomSuccess(roomId,roomIdShow,name,imgUrl);
                                }else if(!TextUtils.isEmpty(jsonBean.getMsg())){
                                    CommUtils.showToast(mContext,jsonBean.getMsg());
                                }
                            }else{
                                CommUtils.showToast(mContext,MResourceUtils.getString(mContext,"get_info_erro"));
                            }
                        } catch (Exception e) {
                            // A parse failure is only printed, and onComplete still hides the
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
