/*
 * Member record of the in-memory group store; copy() takes nickName and faceUrl from the user's
 * current profile and leaves recvOpt at 0.
 */
package com.tencent.imsdk.v2;

/*
 * Stand-in for the Tencent IM SDK group member (see V2TIMManager). Times are in seconds; muteUntil 0 is not muted.
 */
public class V2TIMGroupMemberFullInfo {
    public static final int V2TIM_GROUP_MEMBER_ROLE_MEMBER = 200;
    public static final int V2TIM_GROUP_MEMBER_ROLE_ADMIN = 300;
    public static final int V2TIM_GROUP_MEMBER_ROLE_OWNER = 400;

    String userID;
    String nickName;
    String faceUrl;
    int role;
    long joinTime;
    long muteUntil;
    int recvOpt;

    V2TIMGroupMemberFullInfo copy() {
        V2TIMGroupMemberFullInfo c = new V2TIMGroupMemberFullInfo();
        V2TIMUserFullInfo p = V2TIMManager.profile(userID);
        c.userID = userID;
        c.nickName = p.nickName;
        c.faceUrl = p.faceUrl;
        c.role = role;
        c.joinTime = joinTime;
        c.muteUntil = muteUntil;
        return c;
    }

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public int getRole() {
        return role;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public long getMuteUntil() {
        return muteUntil;
    }
}
