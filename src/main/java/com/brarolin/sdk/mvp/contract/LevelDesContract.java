/*
 * Declares the MVP contract for getCoinDes, which takes no arguments. The Model returns a
 * LevelDesBean wrapped in a JsonBean, and the View's success callback takes the LevelDesBean
 * itself, so the presenter unwraps it.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.LevelDesBean;
import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;

import io.reactivex.Observable;

public interface LevelDesContract {


    interface Model extends BaseModel {
        Observable<JsonBean<LevelDesBean>>  getCoinDes();
    }


    interface View extends IBaseView {

        void getCoinDesSuccess(LevelDesBean levelDesBean);
    }

    abstract class Presenter extends BasePresenter<LevelDesContract.View, LevelDesContract.Model> {

        public abstract void getCoinDes();
    }
}
