/*
 * Declares the MVP contract for updating a user's chat info in a group. The Presenter passes three
 * strings to the Model's Observable request, and the View's success callback gets a nick name and
 * user id.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface ApplyManagerContract {


    interface Model extends BaseModel {

        Observable<JsonPrimitive> updateUserChatInfo(String group_id, String user_id, String user_extra);
    }


    interface View extends IBaseView {

        void updateUserChatInfoSuccess(String nickName, String userId);
    }

    abstract class Presenter extends BasePresenter<ApplyManagerContract.View, ApplyManagerContract.Model> {


        /**
         * The second argument, named tikId here, fills the position of the Model's user_id
         * parameter.
         */
        public abstract void updateUserChatInfo(String groupId, String tikId, String extra);
    }

}
