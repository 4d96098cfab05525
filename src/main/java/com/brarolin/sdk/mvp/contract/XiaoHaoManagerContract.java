/*
 * Manages XiaoHao accounts in three ways: adding one with a user name and password, listing them
 * page by page for a game name, and setting a default by user name. All Model calls return raw
 * JsonPrimitive values. The list reaches the View as XiaoHaoBean.Item entries with their page.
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

public interface XiaoHaoManagerContract {

    interface Model extends BaseModel {

        Observable<JsonPrimitive> addXiaoHao(String userName, String password);
        Observable<JsonPrimitive> checkXiaoHao(String gameName, int page);

        Observable<JsonPrimitive> setDefaultXiaoHao(String userName);

    }

    interface View extends IBaseView {

        void checkXiaoHaoSuccess(List<XiaoHaoBean.Item> xiaoHaoList, int page);

        /**
         * addXiaoHaoSuccess receives the submitted user name and password back.
         */
        void addXiaoHaoSuccess(String userName, String password);

        /**
         * Both default-related callbacks carry no data.
         */
        void setDefaultXiaoHaoSuccess();
        void cancleDefaultSuccess();
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void addXiaoHao(String userName, String password);
        /**
         * Only the list request takes a TwinklingRefreshLayout.
         */
        public abstract void checkXiaoHao(String gameName, int page, final TwinklingRefreshLayout refreshLayout);
        public abstract void setDefaultXiaoHao(String userName);

    }
}
