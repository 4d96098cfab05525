/*
 * Deletes a voice room by id and notifies the view through deleteVoiceRoomReturn, with a loading
 * view shown until the stream ends.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.mvp.contract.VoiceRoomContract;
import com.brarolin.sdk.utils.MResourceUtils;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class VoiceRoomPresenter extends VoiceRoomContract.Presenter {

    @Override
    public void deleteVoiceRoom(String voiceId) {
        mView.showLoadingView(MResourceUtils.getString(mContext,"loading"));
        mModel.deleteVoiceRoom(voiceId).compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonPrimitive jsonPrimitive) {
                        // The reply is not parsed, so any emitted item counts as a return whatever
                        // its code.
                        mView.deleteVoiceRoomReturn();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error also calls deleteVoiceRoomReturn, so the view hears that the
                        // attempt ended whether or not the delete went through, and the loading
                        // view is hidden after that.
                        mView.deleteVoiceRoomReturn();
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onComplete() {
                        mView.dismissLoadingView();
                    }
                });
    }
}
