/*
 * Holds the five parts of a group share message: member count, face URL, name, owner and id. All
 * are strings with getters only, so the member count is text, not a number.
 */
package com.brarolin.sdk.bean;

/**
 * 群分享消息
 */
public class GroupShareBean {
    private String groupMemberCount;
    private String groupFaceURL;
    private String groupName;
    private String groupOwner;
    private String groupId;

    public String getGroupMemberCount() {
        return groupMemberCount;
    }

    public String getGroupFaceURL() {
        return groupFaceURL;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupOwner() {
        return groupOwner;
    }

    public String getGroupId() {
        return groupId;
    }
}
