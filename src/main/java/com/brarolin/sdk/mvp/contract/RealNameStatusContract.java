/*
 * Looks up a user's real-name status by user id. The Model yields a raw JsonPrimitive while the
 * View receives a RealStatusBean, so a conversion is needed between the two.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.bean.RealStatusBean;
import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface RealNameStatusContract {

    interface Model extends BaseModel {

        Observable<JsonPrimitive> getRealName(String userId);
    }

    interface View extends IBaseView {

        void getRealNameSuccess(RealStatusBean realStatusBean);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getRealName(String userId);
    }
}
