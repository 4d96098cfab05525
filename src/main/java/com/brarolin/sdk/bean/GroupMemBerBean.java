/*
 * Accumulates group members across calls, along with a member type and a next sequence value.
 * resetList empties the held list and addList appends to it, creating the list on first use, so a
 * caller can reset and then add page after page. MemberInfo describes one member: id, avatar URL,
 * join time, nickname, member type and its name, role and mute time.
 */
package com.brarolin.sdk.bean;

import java.util.ArrayList;
import java.util.List;

public class GroupMemBerBean {
    /**
     * Null until addList or setMemberList runs; setMemberList stores the caller's list itself, so
     * later resetList and addList calls change that caller's list.
     */
    private List<MemberInfo> memberList;
    private int memberType;
    /**
     * A long that reads 0 until setNextSeq is called; this class never changes it.
     */
    private long nextSeq;

    /**
     * Clears the list in place instead of replacing it, so any reference a caller holds from
     * getMemberList also becomes empty; if no list exists yet, nothing happens.
     */
    public void resetList(){
        if (memberList != null){
            memberList.clear();
        }
    }

    /**
     * Creates an ArrayList on first use, then appends without removing duplicates. For example,
     * adding 3 members and then 2 gives a size of 5. A null argument makes addAll throw
     * NullPointerException, and a list set through setMemberList that cannot be modified makes it
     * throw UnsupportedOperationException.
     */
    public void addList(List<MemberInfo> memberList){
        if (this.memberList == null){
            this.memberList = new ArrayList<>();
        }
        this.memberList.addAll(memberList);
    }

    public List<MemberInfo> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<MemberInfo> memberList) {
        this.memberList = memberList;
    }

    public int getMemberType() {
        return memberType;
    }

    public long getNextSeq() {
        return nextSeq;
    }

    public void setNextSeq(long nextSeq) {
        this.nextSeq = nextSeq;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    /**
     * Static nested class for one member, filled and read through plain getters and setters.
     */
    public static class MemberInfo {
        private String userID;
        private String faceUrl;
        private long joinTime;
        private String nickName;
        private int memberType;
        private String memberTypeName;
        private int role;
        /**
         * A long with no unit fixed here; it reads 0 until setMuteTime is called.
         */
        private long muteTime;

        public long getMuteTime() {
            return muteTime;
        }

        public void setMuteTime(long muteTime) {
            this.muteTime = muteTime;
        }

        public int getRole() {
            return role;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public String getMemberTypeName() {
            return memberTypeName;
        }

        public void setMemberTypeName(String memberTypeName) {
            this.memberTypeName = memberTypeName;
        }

        public int getMemberType() {
            return memberType;
        }

        public void setMemberType(int memberType) {
            this.memberType = memberType;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public long getJoinTime() {
            return joinTime;
        }

        public void setJoinTime(long joinTime) {
            this.joinTime = joinTime;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        public void setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
        }

        public String getUserID() {
            return userID;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }
    }



}
