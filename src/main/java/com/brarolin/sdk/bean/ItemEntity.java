/*
 * One voice-change or reverb option: a title, two icon resource ids for the selected and normal
 * states, and an integer type, all fixed by the constructor. The getters keep the m prefix in
 * their names.
 */
package com.brarolin.sdk.bean;

/**
 * 变声、混响选项
 */
public class ItemEntity {
    private String mTitle;
    private int mSelectIconId;
    private int mIconId;
    private int mType;

    public ItemEntity(String title, int selectIconId, int iconId, int type) {
        mTitle = title;
        mSelectIconId = selectIconId;
        mIconId = iconId;
        mType = type;
    }

    public String getmTitle() {
        return mTitle;
    }

    public int getmSelectIconId() {
        return mSelectIconId;
    }

    public int getmIconId() {
        return mIconId;
    }

    public int getmType() {
        return mType;
    }
}
