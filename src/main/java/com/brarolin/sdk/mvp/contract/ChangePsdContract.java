/*
 * Declares the password-change MVP contract. changePsd sends the old password, new password and
 * confirmation through the Model, and getRandom requests by phone and type; each success reaches
 * the View as a no-argument callback.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface ChangePsdContract {


    interface Model extends BaseModel {

        Observable<JsonPrimitive> changePsd(String old_password,String password,String psdCofirm);

        Observable<JsonPrimitive> getRandom(String phone, String type);
    }


    interface View extends IBaseView {

        void changePsdSuccess();

        void getRandomSuccess();
    }

    abstract class Presenter extends BasePresenter<ChangePsdContract.View, ChangePsdContract.Model> {

        public abstract void changePsd(String old_password,String password,String psdCofirm);

        /**
         * Passes phone and type to the Model's getRandom in the same order.
         */
        public abstract void getRandom(String phone, String type);
    }

}
