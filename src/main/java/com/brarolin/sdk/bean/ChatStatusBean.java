/*
 * Holds one group-status result: a list of Item group records plus an int flag, a group id and a
 * name. Item carries one group's id, name, owner account, type, face URL, join option and member
 * counts, all as strings. Callers read and write every field through plain getters and setters,
 * except that name has no setter.
 */
package com.brarolin.sdk.bean;

import java.util.List;

public class ChatStatusBean {
/**
 * Null until setList is called; getList returns this same list object, so a caller that changes it
 * changes this bean.
 */
private List<Item>list;
/**
 * Kept as an int rather than a boolean, so callers compare its value; it reads 0 until setIsAdd is
 * called.
 */
private int isAdd;
private String groupId;
private String name;

    public List<Item> getList() {
        return list;
    }

    public void setList(List<Item> list) {
        this.list = list;
    }

    public int getIsAdd() {
        return isAdd;
    }

    public void setIsAdd(int isAdd) {
        this.isAdd = isAdd;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * No setter is declared for name, so no method of this class assigns it and a new instance
     * reads null here.
     */
    public String getName() {
        return name;
    }

    /**
     * Static nested class, so an Item can be built and held without any outer ChatStatusBean
     * instance.
     */
    public static class Item{

    private String GroupId;
    private String Name;
    private String Owner_Account;
    private String Type;
    private String FaceUrl;
    private String ApplyJoinOption;
    /**
     * Both member counts are strings, so callers must parse them before comparing or doing
     * arithmetic; for example "200" gives 200 through Integer.parseInt, and a non-numeric value
     * throws NumberFormatException.
     */
    private String MaxMemberCount;
    private String MemberCount;

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getOwner_Account() {
        return Owner_Account;
    }

    public void setOwner_Account(String owner_Account) {
        Owner_Account = owner_Account;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getFaceUrl() {
        return FaceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        FaceUrl = faceUrl;
    }

    public String getApplyJoinOption() {
        return ApplyJoinOption;
    }

    public void setApplyJoinOption(String applyJoinOption) {
        ApplyJoinOption = applyJoinOption;
    }

    public String getMaxMemberCount() {
        return MaxMemberCount;
    }

    public void setMaxMemberCount(String maxMemberCount) {
        MaxMemberCount = maxMemberCount;
    }

    public String getMemberCount() {
        return MemberCount;
    }

    public void setMemberCount(String memberCount) {
        MemberCount = memberCount;
    }
}



}
