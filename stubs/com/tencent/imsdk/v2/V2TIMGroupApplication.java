package com.tencent.imsdk.v2;

/*
 * Stand-in for the Tencent IM SDK request to join a group (see V2TIMManager). Accepting or refusing it twice
 * answers 10024 "group application has been handled".
 */
public class V2TIMGroupApplication {
    final String groupID;
    final String fromUser;
    final String fromUserNickName;
    final String fromUserFaceUrl;
    final String requestMsg;
    boolean handled;

    V2TIMGroupApplication(String groupID, String fromUser, String fromUserNickName, String fromUserFaceUrl, String requestMsg) {
        this.groupID = groupID;
        this.fromUser = fromUser;
        this.fromUserNickName = fromUserNickName;
        this.fromUserFaceUrl = fromUserFaceUrl;
        this.requestMsg = requestMsg;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getFromUser() {
        return fromUser;
    }

    public String getFromUserNickName() {
        return fromUserNickName;
    }

    public String getFromUserFaceUrl() {
        return fromUserFaceUrl;
    }

    public String getRequestMsg() {
        return requestMsg;
    }
}
