/*
 * Holds a single groupId string, exposed through a getter with no setter.
 */
package com.brarolin.sdk.bean;

public class GroupCreateBean {
    private String groupId;

    public String getGroupId() {
        return groupId;
    }
}
