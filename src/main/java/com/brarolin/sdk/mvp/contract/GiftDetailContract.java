/*
 * Declares the MVP contract for a single lingQuGift request by id. The View's success callback
 * gets that same id back, so the presenter must keep it from its own argument.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface GiftDetailContract {


    interface Model extends BaseModel {

        Observable<JsonPrimitive> lingQuGift(String id);
    }


    interface View extends IBaseView {

        void lingQuGiftSuccess(String id);
    }

    abstract class Presenter extends BasePresenter<GiftDetailContract.View, GiftDetailContract.Model> {

        public abstract void lingQuGift(String id);
    }

}
