/*
 * Declares the MVP contract for a paged DaiJinQuanBean list and a per-item lingQuDaiJinQuan
 * request. The Presenter takes arguments the Model does not: a TwinklingRefreshLayout for the list
 * load, and a list position for the single-item request. That position must be handed back to the
 * View's lingQuDaiJinQuanSuccess, since the Model never receives it.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.bean.DaiJinQuanBean;
import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import java.util.List;

public interface DaiJinQuanContract {


    interface Model extends BaseModel {

        Observable<JsonPrimitive>  lingQuDaiJinQuan(String id);

        Observable<JsonBean<DaiJinQuanBean>>  getDaiJinQuanList(int pageSize);
    }


    interface View extends IBaseView {

        void getDaiJinQuanListSuccess(List<DaiJinQuanBean.Item> items, int pageSize);

        void lingQuDaiJinQuanSuccess(int position);
    }

    abstract class Presenter extends BasePresenter<DaiJinQuanContract.View, DaiJinQuanContract.Model> {

        public abstract void lingQuDaiJinQuan(String id, int position);

        public abstract void getDaiJinQuanList(int pageSize, TwinklingRefreshLayout refreshLayout);
    }

}
