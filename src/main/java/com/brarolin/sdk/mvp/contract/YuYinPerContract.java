/*
 * Requests add-room permission. No call takes arguments, the Model returns a raw JsonPrimitive,
 * and the View's success callback carries no data.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface YuYinPerContract {

    interface Model extends BaseModel {
        Observable<JsonPrimitive> requestAddRoomPermission();

    }

    interface View extends IBaseView {

        void requestAddRoomPermissionSuccess();
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void requestAddRoomPermission();
    }
}
