/*
 * Covers username-and-password registration as two separate requests: a username check and the
 * registration itself. Each Model call returns a raw JsonPrimitive.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.bean.UserLoginBean;
import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface NormalRegisterContract {

    interface Model extends BaseModel {

        Observable<JsonPrimitive> checkUser(String userName);

        Observable<JsonPrimitive> normalRegister(String userName, String passWord);
    }

    interface View extends IBaseView {

        /**
         * checkOk carries nothing, while checkFail carries a message string.
         */
        void checkOk();
        void checkFail(String msg);

        /**
         * The success callback receives the entered credentials alongside the parsed
         * UserLoginBean.
         */
        void normalRegisterSuccess(UserLoginBean userLoginBean, String userName, String passWord);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void checkUser(String userName);

        public abstract void normalRegister(String userName, String passWord);

    }
}
