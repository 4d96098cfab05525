/*
 * Carries group search results as a list of Items, each with a group id, name, face URL, member
 * count, join option and status. Every Item field is a String, including MemberCount, so counting
 * or sorting by number needs parsing by the caller. setList stores the given list reference and
 * getList returns that same reference, with no copy.
 */
package com.brarolin.sdk.bean;

import java.util.List;

public class SearchGroupBean {
    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    public void setList(List<Item> list) {
        this.list = list;
    }

    public static class Item {
        private String GroupId;
        private String Name;
        private String FaceUrl;
        private String MemberCount;
        private String ApplyJoinOption;
        private String status;

        public String getGroupId() {
            return GroupId;
        }

        /**
         * Parameters are lower camel case while the fields start with a capital, which is why
         * these setters assign without this.; renaming a parameter to match its field would turn
         * the line into a self-assignment.
         */
        public void setGroupId(String groupId) {
            GroupId = groupId;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getFaceUrl() {
            return FaceUrl;
        }

        public void setFaceUrl(String faceUrl) {
            FaceUrl = faceUrl;
        }

        public String getMemberCount() {
            return MemberCount;
        }

        public void setMemberCount(String memberCount) {
            MemberCount = memberCount;
        }

        public String getApplyJoinOption() {
            return ApplyJoinOption;
        }

        public void setApplyJoinOption(String applyJoinOption) {
            ApplyJoinOption = applyJoinOption;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
