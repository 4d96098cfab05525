/*
 * Declares the MVP contract for an isUserAdmin check by group id. The Presenter passes the id to
 * the Model's Observable request, and the View receives the result as an int, not a boolean.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface FirstContract {


    interface Model extends BaseModel {

        Observable<JsonPrimitive> isUserAdmin(String groupId);
    }


    interface View extends IBaseView {

        void isUserAdmin(int isUserAdmin);
    }

    abstract class Presenter extends BasePresenter<FirstContract.View, FirstContract.Model> {

        public abstract void isUserAdmin(String groupId);
    }

}
