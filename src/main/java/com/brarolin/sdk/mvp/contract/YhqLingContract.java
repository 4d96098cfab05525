/*
 * Fetches a list of YhqPartBean items. The Model queries by gameId, type and status and returns a
 * raw JsonPrimitive, while the View gets an ArrayList along with its page.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.bean.YhqPartBean;
import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import java.util.ArrayList;

public interface YhqLingContract {

    interface Model extends BaseModel {

        Observable<JsonPrimitive> getYhqList(String gameId, int type, String status);
    }

    interface View extends IBaseView {

        void getYhqListSuccess(ArrayList<YhqPartBean.Item> yhqList, int page);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * Here status comes first and gameId third. The Presenter takes a page where the Model
         * takes an int type.
         */
        public abstract void getYhqList(String status, int page, String gameId, final TwinklingRefreshLayout refreshLayout);
    }
}
