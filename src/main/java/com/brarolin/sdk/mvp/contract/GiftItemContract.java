/*
 * Declares the MVP contract for a paged, typed GiftBean list plus a lingQuGift request by id. The
 * Presenter's getGiftList also takes a TwinklingRefreshLayout that the Model never sees. The View
 * gets the whole GiftBean together with the requested pageSize, not an item list.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.bean.GiftBean;
import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface GiftItemContract {


    interface Model extends BaseModel {

        Observable<JsonBean<GiftBean>> getGiftList(int pageSize, String type);

        Observable<JsonPrimitive> lingQuGift(String id);
    }


    interface View extends IBaseView {

        void getGiftListSuccess(GiftBean giftBean, int pageSize);

        void lingQuGiftSuccess(String id);
    }

    abstract class Presenter extends BasePresenter<GiftItemContract.View, GiftItemContract.Model> {

        public abstract void getGiftList(int pageSize, String type, TwinklingRefreshLayout refreshLayout);

        public abstract void lingQuGift(String id);
    }

}
