/*
 * Hosts a chat screen. It rebuilds a ChatInfo, or a GroupInfo, from the argument Bundle and hands
 * it with an isCreate flag to a NewChatView, which has no separate presenter. getInstance records
 * each new instance statically so that getNowFragment can reach the live chat. The public helpers
 * forward to the view and do nothing, or return null, before initPresenters has created it.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.view.NewChatView;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.ChatInfo;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.DraftInfo;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.GroupInfo;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.presenter.GroupChatPresenter;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.util.ChatMessageBuilder;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

public class NewChatFragment extends BaseFragment {

    private NewChatView mView;
    /**
     * Set only by getInstance; each call replaces the previous instance.
     */
    private static NewChatFragment mNewChatFragment;
    /**
     * Null when the arguments carry an unknown chat type or an empty chat id.
     */
    public ChatInfo mChatInfo;

    @Override
    protected void initPresenters() {
        // Precondition: arguments must be set, since getBoolean is called on them directly. The
        // isCreate flag defaults to false when it is absent.
        Bundle arguments = getArguments();
        mChatInfo = getChatInfo(arguments);
        boolean isCreate = arguments.getBoolean("isCreate");
        mView = new NewChatView(getActivity() , mChatInfo , isCreate);
    }

    @Override
    public boolean loadData(boolean isLoadMore) {
        return false;
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id is resolved by name through MResourceUtils, and then the view is
        // initialised.
        View rootview = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity() , "fragment_new_chat"));
        mView.initView();
        mView.initData();
        return rootview;
    }

    public static NewChatFragment getInstance(){
        mNewChatFragment = new NewChatFragment();
        return mNewChatFragment;
    }

    /**
     * Returns the chat id, or "" when no ChatInfo was built.
     */
    public String getGroupId(){
        if (mChatInfo != null){
            return mChatInfo.getId();
        }else {
            return "";
        }
    }

    /**
     * Returns the last instance from getInstance, or null before the first call.
     */
    public static NewChatFragment getNowFragment(){
        return mNewChatFragment;
    }

    /**
     * Forwards the show state to the view; this is a no-op until the view exists.
     */
    public void chatShowStatus(boolean isShow){
        if (mView != null) mView.chatShowStatus(isShow);
    }

    public void refreshData(){
        if (mView != null) mView.refreshData();
    }

    // chatType 1 is a one-to-one chat, 2 is a group chat
    private ChatInfo getChatInfo(Bundle data) {
        ChatInfo chatInfo;
        // A missing "chatType" reads as 0, which falls into the final branch and yields null.
        int type = data.getInt("chatType", 0);
        if (type == 1) {
            chatInfo = new ChatInfo();
        } else if (type == 2) {
            // Type 2 gets the GroupInfo subtype so the group-only fields below can be set after a
            // cast.
            chatInfo = new GroupInfo();
        } else {
            return null;
        }
        chatInfo.setType(type);

        String chatId = data.getString("chatId");
        chatInfo.setId(chatId);

        chatInfo.setChatName(data.getString("chatName"));

        DraftInfo draftInfo = new DraftInfo();
        draftInfo.setDraftText(data.getString("draftText"));
        // A missing draft time defaults to 0.
        draftInfo.setDraftTime(data.getLong("draftTime", 0));
        chatInfo.setDraft(draftInfo);

        chatInfo.setTopChat(data.getBoolean("isTopChat", false));

        // The locate message is read as a Serializable, cast to V2TIMMessage and converted by
        // ChatMessageBuilder.
        chatInfo.setLocateMessage(ChatMessageBuilder.buildMessage((V2TIMMessage) data.getSerializable("locateMessage")));
        chatInfo.setAtInfoList((List) data.getSerializable("atInfoList"));
        chatInfo.setFaceUrl(data.getString("faceUrl"));

        // The cast is valid only here, because type 2 is exactly the case that created a
        // GroupInfo.
        if (type == 2) {
            GroupInfo groupInfo = (GroupInfo) chatInfo;
            groupInfo.setGroupName(data.getString("groupName"));
            groupInfo.setGroupType(data.getString("groupType"));
            // Missing join type and member count default to 0, and the receive option defaults to
            // false.
            groupInfo.setJoinType(data.getInt("joinType", 0));
            groupInfo.setMemberCount(data.getInt("memberCount", 0));
            groupInfo.setMessageReceiveOption(data.getBoolean("receiveOption", false));
            groupInfo.setNotice(data.getString("notice"));
            groupInfo.setOwner(data.getString("owner"));
            groupInfo.setMemberDetails((List) data.getSerializable("memberDetails"));
        }

        // The id check runs after every field is filled, so a bundle with chatType 2 but an empty
        // "chatId" still returns null.
        if (TextUtils.isEmpty(chatInfo.getId())){
            return null;
        }

        return chatInfo;
    }

    /**
     * Passes the face URL and chat name to the view when it exists.
     */
    public void setData(String faceUrl , String chatName){
        if (mView != null) mView.setData(faceUrl , chatName);
    }

    /**
     * Returns the view's group presenter, or null before initPresenters has run.
     */
    public GroupChatPresenter getGroupPresenter(){
        return (mView != null ? mView.getGroupPresenter() : null);
    }
}
