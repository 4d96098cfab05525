/*
 * Submits real-name verification with a user id, a name and an idCard value. The Model returns a
 * raw JsonPrimitive, and the View gets a success callback that carries no data.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface RealNameContract {

    interface Model extends BaseModel {

        Observable<JsonPrimitive> realName(String userId, String userName, String idCard);

    }

    interface View extends IBaseView {

        void realNameSuccess();
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void realName(String userId, String userName, String idCard);
    }

}
