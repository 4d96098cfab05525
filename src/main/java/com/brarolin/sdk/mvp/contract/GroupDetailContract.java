/*
 * Declares the group-detail MVP contract, whose Model has five Observable<JsonPrimitive> requests.
 * The boolean passed to bindGame and updateGroup on the Presenter has no Model parameter, so it
 * must be handed back to the View's matching success or failure callback.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface GroupDetailContract {


    interface Model extends BaseModel {

        Observable<JsonPrimitive> bindGame(String game_id,String groupId);
        Observable<JsonPrimitive> updateUserChatInfo(String group_id, String tik_id, String user_extra);
        Observable<JsonPrimitive> updateGroup(String group_id,String group_name);
        Observable<JsonPrimitive> sendSystemNotice(String chatId,String content,String group_id);
        Observable<JsonPrimitive> deleteGroup(String group_chat_code,String group_name);
    }


    interface View extends IBaseView {

        void bindGameSuccess(boolean isBind,String gameName);
        void bindGameFailed(boolean isBind);

        void updateUserChatInfoSuccess();


        void updateGroupSuccess(boolean flag);
        void updateGroupFailed(boolean flag);

        void deleteGroupSuccess();
    }

    abstract class Presenter extends BasePresenter<GroupDetailContract.View, GroupDetailContract.Model> {


        public abstract void bindGame(String gameId,String groupId, boolean isBind);
        public abstract void updateUserChatInfo(String groupId, String tikId, String extra);
        public abstract void updateGroup(String groupId,String groupName,boolean flag);
        /**
         * Arguments arrive as content, chatId, groupId, but the Model takes chatId first, so an
         * implementation must swap the first two.
         */
        public abstract void sendSystemNotice(String content,String chatId,String groupId);
        /**
         * Takes the group name before the code, the reverse of the Model's deleteGroup order.
         */
        public abstract void deleteGroup(String groupName,String groupCode);
    }

}
