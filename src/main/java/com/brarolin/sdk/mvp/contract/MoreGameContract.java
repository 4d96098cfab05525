/*
 * Wires a paged game list screen together through three nested types. The Model returns an
 * Observable of a JsonBean wrapping MoreGameBean for one page, and the View receives the item
 * list. The abstract Presenter, typed on both through BasePresenter, takes the page plus a
 * TwinklingRefreshLayout.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.MoreGameBean;
import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;

import io.reactivex.Observable;

import java.util.List;

public interface MoreGameContract {

    interface Model extends BaseModel {

        Observable<JsonBean<MoreGameBean>> getGameList(int page);
    }

    interface View extends IBaseView {

        /**
         * The page number is handed back with the list so the View can tell which page the items
         * belong to.
         */
        void getGameListSuccess(List<MoreGameBean.Item> gameList, int page);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getGameList(int page, final TwinklingRefreshLayout refreshLayout);
    }
}
