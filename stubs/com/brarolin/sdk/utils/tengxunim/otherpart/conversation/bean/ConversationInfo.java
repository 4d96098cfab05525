package com.brarolin.sdk.utils.tengxunim.otherpart.conversation.bean;

import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.DraftInfo;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.util.ChatMessageBuilder;
import com.tencent.imsdk.v2.V2TIMConversation;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for the TUIKit conversation row, read from an IM stand-in conversation. Drafts and @-mentions are not
 * kept by the IM stand-in, so there are none.
 */
public class ConversationInfo {
    private final V2TIMConversation mConversation;

    public ConversationInfo(V2TIMConversation conversation) {
        mConversation = conversation;
    }

    public boolean isGroup() {
        return mConversation.getGroupID() != null;
    }

    /**
     * Only the group id is read, so a one-to-one conversation gets no id here, unlike TUIKit,
     * which gives the peer's user id there.
     */
    public String getId() {
        return mConversation.getGroupID();
    }

    public String getTitle() {
        return mConversation.getShowName();
    }

    public DraftInfo getDraft() {
        return null;
    }

    public boolean isTop() {
        return mConversation.isPinned();
    }

    public String getIconPath() {
        return mConversation.getFaceUrl();
    }

    public String getGroupType() {
        return mConversation.getGroupType();
    }

    public List getGroupAtInfoList() {
        return new ArrayList();
    }

    public String getLastMessageText() {
        return mConversation.getLastMessage() == null ? "" : ChatMessageBuilder.buildMessage(mConversation.getLastMessage()).onGetDisplayString();
    }
}
