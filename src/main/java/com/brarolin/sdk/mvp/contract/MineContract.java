/*
 * Declares an MVP contract with two Model requests keyed by a xiaoHaoId. The result of
 * setDefaultXiaoHao reaches the View through setDefaultReturn with no data. For getRealName, the
 * presenter must turn the JsonPrimitive result into the RealStatusBean the View expects.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.bean.RealStatusBean;
import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface MineContract {


    interface Model extends BaseModel {

        Observable<JsonPrimitive> setDefaultXiaoHao(String xiaoHaoId);

        Observable<JsonPrimitive> getRealName(String xiaoHaoId);
    }


    interface View extends IBaseView {

        void setDefaultReturn();

        void getRealNameSuccess(RealStatusBean realStatusBean);
    }

    abstract class Presenter extends BasePresenter<MineContract.View, MineContract.Model> {

        public abstract void setDefaultXiaoHao(String xiaoHao);

        public abstract void getRealName(String xiaoHaoId);
    }

}
