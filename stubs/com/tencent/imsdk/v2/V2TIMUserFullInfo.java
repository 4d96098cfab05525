package com.tencent.imsdk.v2;

import java.util.HashMap;

/*
 * Stand-in for the Tencent IM SDK user profile (see V2TIMManager). Fields left null are not changed by setSelfInfo;
 * custom data is added key by key.
 */
public class V2TIMUserFullInfo {
    String userID;
    String nickName;
    String faceUrl;
    HashMap<String, byte[]> customInfo;

    public V2TIMUserFullInfo() {
    }

    V2TIMUserFullInfo(String userID) {
        this.userID = userID;
        this.customInfo = new HashMap<>();
    }

    V2TIMUserFullInfo copy() {
        V2TIMUserFullInfo c = new V2TIMUserFullInfo(userID);
        c.nickName = nickName;
        c.faceUrl = faceUrl;
        c.customInfo.putAll(customInfo);
        return c;
    }

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickname(String nickName) {
        this.nickName = nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public HashMap<String, byte[]> getCustomInfo() {
        return customInfo;
    }

    public void setCustomInfo(HashMap<String, byte[]> customInfo) {
        this.customInfo = customInfo;
    }
}
