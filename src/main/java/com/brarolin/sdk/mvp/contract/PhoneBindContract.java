/*
 * Changes the phone bound to an account in two steps. First getRandom is called with a user name
 * and phone, then changePhoneBind is called with a random id and code.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface PhoneBindContract {

    interface Model extends BaseModel {

        Observable<JsonPrimitive> getRandom(String userName, String phone);

        Observable<JsonPrimitive> changePhoneBind(String userName, String randomId, String code);
    }

    interface View extends IBaseView {

        /**
         * Neither success callback carries data, so the View only learns that the step finished.
         */
        void getRandomSuccess();

        void changePhoneBindSuccess();

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getRandom(String userName, String phone);

        public abstract void changePhoneBind(String userName, String randomId, String code);

    }
}
