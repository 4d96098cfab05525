/*
 * Declares the group-member MVP contract: a paged member search, a chat-info update and an admin
 * check, each an Observable<JsonPrimitive> on the Model. The Presenter methods take extra values
 * the Model never sees, such as a refresh layout, a pageSize or an isShowExitGroupBtn string, and
 * some of these must be passed on to the View callbacks.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.bean.GroupMemBerBean;
import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import java.util.ArrayList;

public interface GroupMemberContract {


    interface Model extends BaseModel {

        Observable<JsonPrimitive> searchMemberList(String groupName, String inviteCode, int pageSize);
        Observable<JsonPrimitive> updateUserChatInfo(String groupId, String tikId, String extra);

        Observable<JsonPrimitive> isAdmin(String groupId);
    }


    interface View extends IBaseView {
        void searchGroupMemberSuccess(ArrayList<GroupMemBerBean.MemberInfo> items, int pageSize);

        void updateUserChatInfoSuccess(String groupId, boolean isAdmin, int pageSize, String isShowExitGroupBtn);

        void isAdminSuccess(int isAdmin, int pageSize);
    }

    abstract class Presenter extends BasePresenter<GroupMemberContract.View, GroupMemberContract.Model> {

        public abstract void searchMemberList(String groupName, String inviteCode, int pageSize, TwinklingRefreshLayout refreshLayout);

        /**
         * The isAdmin and isShowExitGroupBtn values reach the View's updateUserChatInfoSuccess.
         * That callback has an int pageSize where this method takes an int position.
         */
        public abstract void updateUserChatInfo(String groupId, String tikId, String extra,boolean isAdmin,int position,String isShowExitGroupBtn);

        public abstract void isAdmin(String groupId, int pageSize);
    }

}
