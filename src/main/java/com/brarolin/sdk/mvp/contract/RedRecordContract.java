/*
 * Loads a paged record list filtered by access token and search date. The Model returns a raw
 * JsonPrimitive, and the View receives a RedRecordBean together with its page.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.bean.RedRecordBean;
import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface RedRecordContract {

    interface Model extends BaseModel {

        Observable<JsonPrimitive> getRedRecord(String accessToken, String searchDate, int page);

    }

    interface View extends IBaseView {

        void getRedRecordSuccess(RedRecordBean redRecordBean, int page);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * Beyond the Model's three arguments, the Presenter also takes a TwinklingRefreshLayout
         * and a cloudstate flag.
         */
        public abstract void getRedRecord(String accessToken, String searchDate, int page, TwinklingRefreshLayout refreshLayout, boolean cloudstate);

    }
}
