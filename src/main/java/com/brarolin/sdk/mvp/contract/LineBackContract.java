/*
 * Declares the MVP contract for submitting a feedback text. The Presenter forwards the content
 * string to the Model's Observable request, and the View's feedbackSuccess takes no data.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface LineBackContract {


    interface Model extends BaseModel {

        Observable<JsonPrimitive>  feedback(String content);
    }


    interface View extends IBaseView {

        void feedbackSuccess();
    }

    abstract class Presenter extends BasePresenter<LineBackContract.View, LineBackContract.Model> {

        public abstract void feedback(String content);
    }

}
