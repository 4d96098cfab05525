/*
 * Declares the MVP contract for a paged RequestLineBean list, a settings fetch and a delete by
 * account. Every Model call returns a JsonPrimitive, while the View expects an ArrayList of items,
 * a SettingOutBean or a row position, so the presenter must parse the responses. The delete
 * position has no Model parameter, so it must be handed back to deleteSuccess.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.bean.RequestLineBean;
import com.brarolin.sdk.bean.SettingOutBean;
import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import java.util.ArrayList;

public interface LinePointContract {


    interface Model extends BaseModel {

        Observable<JsonPrimitive> getLineList(int pageSize);

        Observable<JsonPrimitive> getSetting();

        Observable<JsonPrimitive> delete(String account);
    }

    interface View extends IBaseView {

        void getLineListSuccess(ArrayList<RequestLineBean.Item> items ,int pageSize);
        void getSettingSuccess(SettingOutBean settingBean);
        void deleteSuccess(int postion);
    }

    abstract class Presenter extends BasePresenter<LinePointContract.View, LinePointContract.Model> {

        public abstract void getLineList(int pageSize, TwinklingRefreshLayout refreshLayout );

        public abstract void getSetting();

        public abstract void delete(String account,int postion);
    }

}
