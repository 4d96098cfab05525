/*
 * Declares the mobile-registration MVP contract: mobileRegister sends the mobile, password and
 * confirmation to the Model, and getRandom requests by phone and type. On success the View gets a
 * UserLoginBean parsed from the Model's JsonPrimitive, plus the mobile and password, which the
 * presenter must keep from its own arguments. The confirmation is not passed back to the View.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.bean.UserLoginBean;
import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface MobileRegisterContract {


    interface Model extends BaseModel {
        Observable<JsonPrimitive> mobileRegister(String mobile,String password,String password_confirm);

        Observable<JsonPrimitive> getRandom(String phone, String type);
    }


    interface View extends IBaseView {

        void mobileRegisterSuccess(UserLoginBean userLoginBean, String mobile, String password);

        void getRandomSuccess();
    }

    abstract class Presenter extends BasePresenter<MobileRegisterContract.View, MobileRegisterContract.Model> {
        public abstract void mobileRegister(String mobile,String password,String passwordConfirm);

        public abstract void getRandom(String phone, String type);
    }

}
