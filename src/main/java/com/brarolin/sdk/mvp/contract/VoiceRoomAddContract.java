/*
 * Creates a voice room from a name and an intro; the Model returns a raw JsonPrimitive.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface VoiceRoomAddContract {

    interface Model extends BaseModel {

        Observable<JsonPrimitive> addVoiceRoom(String roomName, String roomIntro);
    }

    interface View extends IBaseView {

        /**
         * Success supplies an id and a cover in addition to the name and intro, values the Model
         * request itself does not take.
         */
        void addVoiceRoomSuccess(String id, String name, String intro, String cover);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void addVoiceRoom(String roomName, String roomIntro);
    }
}
