/*
 * Declares the MVP contract for fetching a KeFuBean. The Presenter's no-argument getKeFuInfo calls
 * the Model, whose result is wrapped in a JsonBean, and the View receives the KeFuBean itself.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.KeFuBean;
import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;

import io.reactivex.Observable;

public interface KeFuContract {


    interface Model extends BaseModel {
        Observable<JsonBean<KeFuBean>>  getKeFuInfo();
    }


    interface View extends IBaseView {
        void getKeFuInfoSuccess(KeFuBean keFuBean);
    }

    abstract class Presenter extends BasePresenter<KeFuContract.View, KeFuContract.Model> {

        public abstract void getKeFuInfo();
    }

}
