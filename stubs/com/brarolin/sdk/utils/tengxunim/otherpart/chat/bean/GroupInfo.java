/*
 * Only role can be read back in this stub; TUIKit's GroupInfo also has getters for the name, type,
 * notice, owner and other fields.
 */
package com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean;

import java.util.List;

/*
 * Stand-in for the TUIKit group chat description; role is the current user's role in the group (400 owner,
 * 300 admin, 200 member, -1 not a member).
 */
public class GroupInfo extends ChatInfo {
    private String groupName;
    private String groupType;
    private int joinType;
    private int memberCount;
    private boolean messageReceiveOption;
    private String notice;
    private String owner;
    private List memberDetails;
    private int role;

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public void setJoinType(int joinType) {
        this.joinType = joinType;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setMessageReceiveOption(boolean messageReceiveOption) {
        this.messageReceiveOption = messageReceiveOption;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setMemberDetails(List memberDetails) {
        this.memberDetails = memberDetails;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
