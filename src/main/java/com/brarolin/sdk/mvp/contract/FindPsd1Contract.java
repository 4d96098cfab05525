/*
 * Declares a two-request MVP contract: getRandom by phone and type, and changePsdCheck with phone
 * and code. The View's changePsdCheckSuccess receives that same phone and code again, so the
 * presenter must keep them from its own arguments.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface FindPsd1Contract {


    interface Model extends BaseModel {

        Observable<JsonPrimitive> changePsdCheck(String phone, String code);

        Observable<JsonPrimitive> getRandom(String phone, String type);
    }


    interface View extends IBaseView {

        void changePsdCheckSuccess(String phone, String code);

        void getRandomSuccess();
    }

    abstract class Presenter extends BasePresenter<FindPsd1Contract.View, FindPsd1Contract.Model> {


        public abstract void changePsdCheck(String phone, String code);


        public abstract void getRandom(String phone, String type);
    }

}
