/*
 * Deletes a voice room by id. The Model emits a raw JsonPrimitive, and the View's
 * deleteVoiceRoomReturn takes no arguments, so it carries no result data.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface VoiceRoomContract {

    interface Model extends BaseModel {

        Observable<JsonPrimitive> deleteVoiceRoom(String roomId);
    }

    interface View extends IBaseView {

        void deleteVoiceRoomReturn();
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void deleteVoiceRoom(String roomId);
    }
}
