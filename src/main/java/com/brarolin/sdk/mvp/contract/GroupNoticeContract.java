/*
 * Declares the MVP contract for a paged GroupNoticeBean list for one group. The Presenter passes
 * the group id and pageSize to the Model and also takes a TwinklingRefreshLayout the Model never
 * sees. The View gets a list of items with the pageSize.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.bean.GroupNoticeBean;
import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;

import io.reactivex.Observable;

import java.util.List;

public interface GroupNoticeContract {


    interface Model extends BaseModel {
        Observable<JsonBean<GroupNoticeBean>>  getGroupNoticeList(String group_id, int pageSize);
    }


    interface View extends IBaseView {
        void getGroupNoticeListSuccess(List<GroupNoticeBean.Item> items, int pageSize);
    }

    abstract class Presenter extends BasePresenter<GroupNoticeContract.View, GroupNoticeContract.Model> {
        public abstract void getGroupNoticeList(String group_id, int pageSize, TwinklingRefreshLayout refreshLayout);
    }

}
