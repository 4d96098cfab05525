/*
 * Sets a password using a token. The Model returns a raw JsonPrimitive, and the View receives a
 * UserLoginBean on success.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.bean.UserLoginBean;
import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface PhoneSetPsdContract {

    interface Model extends BaseModel {

        Observable<JsonPrimitive> setPsd(String passWord, String token);

    }

    interface View extends IBaseView {

        /**
         * Success hands back a UserLoginBean rather than a plain completion flag.
         */
        void setPsdSuccess(UserLoginBean userLoginBean);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void setPsd(String passWord, String token);

    }
}
