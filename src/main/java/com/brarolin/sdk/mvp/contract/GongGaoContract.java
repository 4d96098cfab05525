/*
 * Declares the MVP contract for a paged GongGaoBean list filtered by type. The Presenter takes its
 * arguments as type, refreshLayout, pageSize, while the Model takes type, pageSize. The View
 * receives an ArrayList of GgBean items along with the pageSize.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.bean.GongGaoBean;
import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;

import io.reactivex.Observable;

import java.util.ArrayList;

public interface GongGaoContract {


    interface Model extends BaseModel {
        Observable<JsonBean<GongGaoBean>>  getGongGaoList(String type,int pageSize);
    }


    interface View extends IBaseView {
        void getGongGaoListSuccess(ArrayList<GongGaoBean.GgBean> items, int pageSize);
    }

    abstract class Presenter extends BasePresenter<GongGaoContract.View, GongGaoContract.Model> {
        public abstract void getGongGaoList(String type, TwinklingRefreshLayout refreshLayout, int pageSize);
    }

}
