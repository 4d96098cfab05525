/*
 * Describes one request to go on the mic: an entry id, the requesting user's id, avatar and name,
 * and a content text. Every field is a string with both a getter and a setter, so the bean can be
 * filled in by hand as well as from parsed data.
 */
package com.brarolin.sdk.bean;

/**
 * 上麦申请
 */
public class InviteBean {
    private String id;
    private String userId;
    private String avatar;
    private String userName;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
