/*
 * Declares the MVP contract for creating a group from a name, avatar, game id and god id, passed
 * in the same order to the Model. On success the View gets an invite code and the group name.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface GroupCreateContract {


    interface Model extends BaseModel {

        Observable<JsonPrimitive> createGroup(String groupName,String avatar,String game_id,String godId);
    }


    interface View extends IBaseView {

        void createGroupSuccess(String inviteCode, String groupName);
    }

    abstract class Presenter extends BasePresenter<GroupCreateContract.View, GroupCreateContract.Model> {

        public abstract void createGroup(String groupName,String avatar,String gameId,String godId);
    }

}
