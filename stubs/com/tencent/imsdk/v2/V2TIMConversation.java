package com.tencent.imsdk.v2;

/*
 * Stand-in for the Tencent IM SDK conversation (see V2TIMManager): one per group the user is in, with the id
 * "group_" + groupID, unless the user deleted it and no message came since.
 */
public class V2TIMConversation {
    String groupID;
    String groupType;
    String showName;
    String faceUrl;
    boolean pinned;
    V2TIMMessage lastMessage;

    public String getGroupID() {
        return groupID;
    }

    public String getGroupType() {
        return groupType;
    }

    public String getShowName() {
        return showName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public boolean isPinned() {
        return pinned;
    }

    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }
}
