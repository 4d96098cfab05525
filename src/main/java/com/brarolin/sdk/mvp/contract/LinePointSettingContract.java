/*
 * Declares the MVP contract for saving a setting made of two int ids, exchange_account_product_id
 * and use_product_id. The Presenter's parameters match the Model's in name and order, and the
 * View's setSettingSuccess takes no data.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface LinePointSettingContract {


    interface Model extends BaseModel {
        Observable<JsonPrimitive> setSetting(
                int exchange_account_product_id,
                int use_product_id
        );
    }

    interface View extends IBaseView {

        void setSettingSuccess();
    }

    abstract class Presenter extends BasePresenter<LinePointSettingContract.View, LinePointSettingContract.Model> {

        public abstract void setSetting(
                int exchange_account_product_id,
                int use_product_id
        );
    }

}
