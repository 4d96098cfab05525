/*
 * A read-only notice contract. The Model fetches a JsonBean of NoticeBean, the View gets the
 * NoticeBean.Item list, and the Presenter's request takes no arguments.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.NoticeBean;
import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;

import io.reactivex.Observable;

import java.util.List;

public interface NoticeListContract {

    interface Model extends BaseModel {

        Observable<JsonBean<NoticeBean>> getNoticeList();

    }

    interface View extends IBaseView {

        void getNoticeList(List<NoticeBean.Item> noticeList);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getNoticeList();
    }
}
