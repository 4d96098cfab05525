/*
 * Declares the MVP contract for updating a user's chat info in a group. The Presenter forwards a
 * group id, tik id and extra string to the Model's Observable request and reports success to the
 * View.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface ApplyJoinContract {


    interface Model extends BaseModel {

        Observable<JsonPrimitive> updateUserChatInfo(String group_id, String tik_id, String user_extra);
    }


    interface View extends IBaseView {

        void updateUserChatInfoSuccess(String nickName, String userId);
    }

    abstract class Presenter extends BasePresenter<ApplyJoinContract.View, ApplyJoinContract.Model> {


        /**
         * The arguments map one-to-one, in order, onto the Model's group_id, tik_id and
         * user_extra.
         */
        public abstract void updateUserChatInfo(String groupId, String tikId, String extra);
    }

}
