/*
 * Serves a paged voice room list filtered by room type, plus a separate add-room permission query.
 * Both Model calls return raw JsonPrimitive values. These reach the View either as a
 * VoiceBean.Item list with its page or as an int status.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.bean.VoiceBean;
import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import java.util.List;

public interface VoiceRoomsContract {

    interface Model extends BaseModel {

        Observable<JsonPrimitive> getVoiceList(String roomType, int page);

        Observable<JsonPrimitive> getAddRoomPermission();
    }

    interface View extends IBaseView {

        void getVoiceListSuccess(List<VoiceBean.Item> voiceList, int page);

        void getAddRoomPermissionSuccess(int status);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * Only the list request takes a TwinklingRefreshLayout; the permission query takes
         * nothing.
         */
        public abstract void getVoiceList(String roomType, int page, final TwinklingRefreshLayout refreshLayout);

        public abstract void getAddRoomPermission();
    }
}
