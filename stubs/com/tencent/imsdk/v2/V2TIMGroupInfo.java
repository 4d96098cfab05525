package com.tencent.imsdk.v2;

import java.util.HashMap;
import java.util.Map;

/*
 * Stand-in for the Tencent IM SDK group info (see V2TIMManager). setGroupInfo changes only what was set on the
 * object (fields left null stay as they are); custom data is changed key by key, a null value removes the key.
 * Add option: 0 forbid joining, 1 needs approval, 2 free to join. Receive option: 0 receive, 1 do not receive.
 */
public class V2TIMGroupInfo {
    String groupID;
    String groupType;
    String groupName;
    String faceUrl;
    String introduction;
    Integer groupAddOpt;
    Boolean allMuted;
    Map<String, byte[]> customInfo;
    int memberCount;
    int recvOpt;

    V2TIMGroupInfo copy() {
        V2TIMGroupInfo c = new V2TIMGroupInfo();
        c.groupID = groupID;
        c.groupType = groupType;
        c.groupName = groupName;
        c.faceUrl = faceUrl;
        c.introduction = introduction;
        c.groupAddOpt = groupAddOpt;
        c.allMuted = allMuted;
        c.customInfo = new HashMap<>();
        if (customInfo != null) c.customInfo.putAll(customInfo);
        return c;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getGroupType() {
        return groupType;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getGroupAddOpt() {
        return groupAddOpt == null ? 0 : groupAddOpt;
    }

    public void setGroupAddOpt(int groupAddOpt) {
        this.groupAddOpt = groupAddOpt;
    }

    public boolean isAllMuted() {
        return allMuted != null && allMuted;
    }

    public void setAllMuted(boolean allMuted) {
        this.allMuted = allMuted;
    }

    public Map<String, byte[]> getCustomInfo() {
        return customInfo;
    }

    public void setCustomInfo(Map<String, byte[]> customInfo) {
        this.customInfo = customInfo;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public int getRecvOpt() {
        return recvOpt;
    }
}
