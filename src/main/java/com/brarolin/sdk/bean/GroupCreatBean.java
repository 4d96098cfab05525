/*
 * One avatar choice offered when creating a group: a resource id fixed at construction, plus a
 * selected flag that the setter can change later.
 */
package com.brarolin.sdk.bean;

/**
 * 建群头像选项
 */
public class GroupCreatBean {
    private int resId;
    private boolean select;

    public GroupCreatBean(int resId, boolean select) {
        this.resId = resId;
        this.select = select;
    }

    public int getResId() {
        return resId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
