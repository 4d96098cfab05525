/*
 * Declares the MVP contract for changePsdSms, which takes two strings. The Presenter calls the
 * Model's Observable request, and the View is told of success with no data.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface FindPsd2Contract {


    interface Model extends BaseModel {

        Observable<JsonPrimitive>  changePsdSms(String code,String newPsd);
    }


    interface View extends IBaseView {

        void changePsdSmsSuccess();
    }

    abstract class Presenter extends BasePresenter<FindPsd2Contract.View, FindPsd2Contract.Model> {


        public abstract void changePsdSms(String phone, String newPsd);
    }

}
