/*
 * Declares the account-login MVP contract: the Presenter's acountLogin calls the Model's
 * Observable request, and its JsonPrimitive result is turned into a UserLoginBean for the View.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.bean.UserLoginBean;
import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface AccountLoginContract {


    interface Model extends BaseModel {
        Observable<JsonPrimitive> acountLogin(String user_name,String password);
    }


    interface View extends IBaseView {

        /**
         * The presenter must take the user name and password from its own arguments, because the
         * Model's result is a bare JsonPrimitive.
         */
        void acountLoginSuccess(UserLoginBean userLoginBean,String user_name,String password);
    }

    abstract class Presenter extends BasePresenter<AccountLoginContract.View, AccountLoginContract.Model> {
        public abstract void acountLogin(String user_name,String password);

    }

}
