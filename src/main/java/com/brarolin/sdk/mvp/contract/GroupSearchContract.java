/*
 * Declares the group-search MVP contract: a paged search by group name and game id, plus an
 * isKicking check by game id. The Presenter takes pageSize as an int, while the Model's page
 * parameter is a String, so it must be converted. isKicking must carry the SearchGroupBean.Item
 * through to the View's isKickingSuccess, since the Model never receives it.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.bean.SearchGroupBean;
import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import java.util.List;

public interface GroupSearchContract {


    interface Model extends BaseModel {

        Observable<JsonPrimitive> searchGroupList(String group_name, String game_id, String page);

        Observable<JsonPrimitive> isKicking(String game_id);
    }


    interface View extends IBaseView {

        void isKickingSuccess(int is_kicking, SearchGroupBean.Item item);
        void searchGroupListSuccess(List<SearchGroupBean.Item> items, int pageSize);
    }

    abstract class Presenter extends BasePresenter<GroupSearchContract.View, GroupSearchContract.Model> {


        public abstract void searchGroupList(String group_name, String game_id, int pageSize, TwinklingRefreshLayout refreshLayout);
        public abstract void isKicking(String game_id, SearchGroupBean.Item item);
    }

}
