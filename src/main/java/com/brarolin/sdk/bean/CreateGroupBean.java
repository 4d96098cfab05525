/*
 * Carries the name, image and description for a new group as three strings with plain getters and
 * setters, and can be written whole with Java serialization.
 */
package com.brarolin.sdk.bean;

import java.io.Serializable;

public class CreateGroupBean implements Serializable {

    /**
     * Fixed so that serialized copies still match this class after recompiling; changing it makes
     * earlier serialized instances fail to load.
     */
    private static final long serialVersionUID = -3180751550948647246L;
    private String groupNmae;
    private String groupImg;
    private String groupDes;

    public String getGroupNmae() {
        return groupNmae;
    }

    public void setGroupNmae(String groupNmae) {
        this.groupNmae = groupNmae;
    }

    public String getGroupImg() {
        return groupImg;
    }

    public void setGroupImg(String groupImg) {
        this.groupImg = groupImg;
    }

    public String getGroupDes() {
        return groupDes;
    }

    public void setGroupDes(String groupDes) {
        this.groupDes = groupDes;
    }
}
