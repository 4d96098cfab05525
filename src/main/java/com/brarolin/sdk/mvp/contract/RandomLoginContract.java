/*
 * Groups five login-related requests: automatic login by random id, password login, a no-argument
 * quick login, SMS-code login, and fetching a random value by user name and type. Every Model call
 * returns a raw JsonPrimitive. Each success callback except getRandomSuccess carries a
 * UserLoginBean.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.bean.UserLoginBean;
import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface RandomLoginContract {

    interface Model extends BaseModel {

        Observable<JsonPrimitive> autoLogin(String randomId);

        Observable<JsonPrimitive> cloudLogin(String userName, String passWord, String randomId);

        Observable<JsonPrimitive> quikLogin();

        Observable<JsonPrimitive> smsLogin(String userName, String code);

        Observable<JsonPrimitive> getRandom(String userName, String type);
    }

    interface View extends IBaseView {

        void getRandomSuccess();

        void cloudLoginSuccess(UserLoginBean userLoginBean);

        void autoLoginSuccess(UserLoginBean userLoginBean, String randomId);
        /**
         * autoLoginFail is the only failure callback in this contract; the other requests report
         * success only.
         */
        void autoLoginFail();

        void quikLoginSuccess(UserLoginBean userLoginBean);

        void smsLoginSuccess(UserLoginBean userLoginBean, String userName);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getRandom(String userName, String type);

        public abstract void cloudLogin(String userName, String passWord, String code);

        /**
         * The Presenter's autoLogin also takes a userName, which the Model's autoLogin does not
         * accept.
         */
        public abstract void autoLogin(String userName, String randomId);

        public abstract void quikLogin();

        public abstract void smsLogin(String userName, String code);

    }
}
