/*
 * Fetches a notice list and marks one notice as shown. The list arrives wrapped in a JsonBean of
 * NoticeBean, while the mark request returns a raw JsonPrimitive.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.NoticeBean;
import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import java.util.List;

public interface NoticeContract {

    interface Model extends BaseModel {

        Observable<JsonBean<NoticeBean>> getNoticeList();
        Observable<JsonPrimitive> setShowNotice(String noticeId);
    }

    interface View extends IBaseView {

        void getNoticeList(List<NoticeBean.Item> noticeList);
        /**
         * The notice id is echoed back so the View can tell which notice the completed call was
         * for.
         */
        void setShowNoticeSuccess(String noticeId);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getNoticeList();
        public abstract void setShowNotice(String noticeId);
    }
}
