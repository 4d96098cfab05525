/*
 * Declares the phone-change MVP contract, with two Observable Model requests. The View's success
 * callback for getRandom carries no data, and the one for changePhoneCheck hands the View a
 * bindCode string.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface ChangePhoneContract {


    interface Model extends BaseModel {

        Observable<JsonPrimitive> changePhoneCheck(String phone, String code, String type);

        Observable<JsonPrimitive> getRandom(String phone, String type);
    }


    interface View extends IBaseView {

        void changePhoneSuccess(String bindCode);

        void getRandomSuccess();
    }

    abstract class Presenter extends BasePresenter<ChangePhoneContract.View, ChangePhoneContract.Model> {


        /**
         * The third argument is named bindCode here but sits where the Model's changePhoneCheck
         * expects type.
         */
        public abstract void changePhoneCheck(String phone, String code, String bindCode);


        public abstract void getRandom(String phone, String type);
    }

}
