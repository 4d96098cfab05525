package com.brarolin.sdk.utils.tengxunim.otherpart.chat.presenter;

import com.brarolin.sdk.bean.SendSystemMsgBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.GroupApplyInfo;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.GroupInfo;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.TUIMessageBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.ui.view.ChatView;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.util.ChatMessageBuilder;
import com.brarolin.sdk.utils.tengxunim.otherpart.core.component.interfaces.IUIKitCallback;
import com.brarolin.sdk.utils.tengxunim.otherpart.core.util.ToastUtil;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMGroupApplication;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
 * Stand-in for the TUIKit group chat presenter over the IM stand-in: loads the group's history into its ChatView,
 * adds new messages, sends text and lists the group's join requests. Its lister is the ChatView.
 */
public class GroupChatPresenter {

    /**
     * History is fetched once at this size with no later pages, while TUIKit's chat loads it page
     * by page as the list scrolls back.
     */
    private static final int HISTORY = 100;

    private String mGroupId;
    private ChatView mChatView;

    public interface GroupChatLister {
        void onGroupAllJinYan(SendSystemMsgBean bean);
    }

    public void setGroupId(String groupId) {
        mGroupId = groupId;
    }

    public void setChatView(ChatView chatView) {
        mChatView = chatView;
    }

    public GroupChatLister getLister() {
        return mChatView;
    }

    public void initListener() {
        V2TIMManager.getMessageManager().addAdvancedMsgListener(new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                if (msg.getGroupID().equals(mGroupId)) {
                    addMessageInfo(ChatMessageBuilder.buildMessage(msg));
                }
            }
        });
        V2TIMManager.getInstance().addGroupListener(new V2TIMGroupListener() {
            @Override
            public void onReceiveJoinApplication(String groupID, String fromUser, String opReason) {
                if (groupID.equals(mGroupId) && mChatView != null) {
                    mChatView.refreshApply();
                }
            }
        });
    }

    /**
     * The GroupInfo argument is ignored here and the call only fetches history; TUIKit's setter
     * keeps the group info for the presenter.
     */
    public void setGroupInfo(GroupInfo groupInfo) {
        V2TIMManager.getMessageManager().getGroupHistoryMessageList(mGroupId, HISTORY, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                List<TUIMessageBean> list = new ArrayList<>();
                for (V2TIMMessage msg : messages) {
                    list.add(ChatMessageBuilder.buildMessage(msg));
                }
                Collections.reverse(list);
                if (mChatView != null) mChatView.setMessages(list);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    public void addMessageInfo(TUIMessageBean bean) {
        if (bean != null && mChatView != null) {
            mChatView.addMessage(bean);
        }
    }

    /**
     * Only plain text is sent, and it joins the list only after the server accepts it; TUIKit's
     * presenter adds the message at once in a sending state.
     */
    public void sendMessage(String text) {
        V2TIMMessage msg = V2TIMManager.getMessageManager().createTextMessage(text);
        V2TIMManager.getMessageManager().sendMessage(msg, null, mGroupId, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage sent) {
                addMessageInfo(ChatMessageBuilder.buildMessage(sent));
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(desc);
            }
        });
    }

    public void loadApplyList(final IUIKitCallback<List<GroupApplyInfo>> callback) {
        V2TIMManager.getGroupManager().getGroupApplicationList(new V2TIMValueCallback<List<V2TIMGroupApplication>>() {
            @Override
            public void onSuccess(List<V2TIMGroupApplication> applications) {
                List<GroupApplyInfo> list = new ArrayList<>();
                for (V2TIMGroupApplication a : applications) {
                    if (a.getGroupID().equals(mGroupId)) list.add(new GroupApplyInfo(a));
                }
                callback.onSuccess(list);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError("GroupChatPresenter", code, desc);
            }
        });
    }
}
