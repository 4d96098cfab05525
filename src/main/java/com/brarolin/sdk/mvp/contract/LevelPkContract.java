/*
 * Declares the MVP contract for getPkInfo by game id and account id, passed in that order to the
 * Model. The Model yields a JsonPrimitive while the View expects a LevelInfoBean, so the presenter
 * must parse it.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.bean.LevelInfoBean;
import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface LevelPkContract {


    interface Model extends BaseModel {

        Observable<JsonPrimitive> getPkInfo(String gameId, String accountId);
    }


    interface View extends IBaseView {
        void getPkInfoSuccess(LevelInfoBean levelInfoBean);
    }

    abstract class Presenter extends BasePresenter<LevelPkContract.View, LevelPkContract.Model> {

        public abstract void getPkInfo(String gameId, String accountId);
    }
}
