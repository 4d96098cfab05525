/*
 * Checks a payment order. The Model queries by system and order id and emits a raw JsonPrimitive,
 * while the View is handed only an int status.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface MyPayResultContract {

    interface Model extends BaseModel {

        Observable<JsonPrimitive> checkOrderStatus(String system, String orderId);
    }

    interface View extends IBaseView {

        void checkOrderStatusSuccess(int status);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void checkOrderStatus(String system, String orderId);
    }
}
