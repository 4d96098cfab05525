/*
 * Declares the MVP contract for lingRedPackages with a hongbao_id and a code, whose parameters
 * match the Model's in order. Unlike most contracts here, the View has both a success and a
 * failure callback, and neither carries data.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface LingRedContract {

    interface Model extends BaseModel {
        Observable<JsonPrimitive> lingRedPackages(String hongbao_id,String code);
    }

    interface View extends IBaseView {
        void lingRedSuccess();

        void lingRedFail();
    }

    abstract class Presenter extends BasePresenter<LingRedContract.View, LingRedContract.Model> {
        public abstract void lingRedPackages(String hongbao_id,String code);
    }

}
