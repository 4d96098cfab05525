/*
 * Lets the user choose among XiaoHao accounts using add, paged-list and set-default requests. Each
 * request returns a raw JsonPrimitive from the Model, and the list arrives at the View as
 * XiaoHaoBean.Item entries with their page.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.bean.XiaoHaoBean;
import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import java.util.List;

public interface XiaoHaoSelectContract {

    interface Model extends BaseModel {

        Observable<JsonPrimitive> addXiaoHao(String userName, String password);

        Observable<JsonPrimitive> checkXiaoHao(String gameName, int page);

        Observable<JsonPrimitive> setDefaultXiaoHao(String userName);

    }

    interface View extends IBaseView {

        void checkXiaoHaoSuccess(List<XiaoHaoBean.Item> xiaoHaoList, int page);

        void addXiaoHaoSuccess(String userName, String password);


        /**
         * The list position and on/off flag come back so the View can tell which entry changed and
         * to what state.
         */
        void setDefaultXiaoHaoSuccess(int pos, boolean onOff);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void addXiaoHao(String userName, String password);

        public abstract void checkXiaoHao(String gameName, int page, final TwinklingRefreshLayout refreshLayout);

        /**
         * pos and onOff are Presenter-only arguments; the Model request takes just the user name.
         */
        public abstract void setDefaultXiaoHao(String userName, int pos, boolean onOff);

    }
}
