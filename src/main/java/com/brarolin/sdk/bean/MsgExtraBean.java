/*
 * Serializable holder for extra data attached to a custom message: a manager flag, a LevelBean, a
 * VIP flag and the owner role, each with a plain getter and setter.
 */
package com.brarolin.sdk.bean;

import java.io.Serializable;

/**
 * 自定义消息子类
 *
 */
public class MsgExtraBean implements Serializable{

    /**
     * Keeps serialized forms readable across builds; changing it makes earlier serialized
     * instances fail to deserialize.
     */
    private static final long serialVersionUID = 8182303302116087189L;
    private int isManager;      // 1是,0否
    /**
     * This object is serialized together with the LevelBean, so whenever this field is non-null
     * its class must be serializable as well.
     */
    private LevelBean RLevel;
    private int ownerIsVip;
    private int ownerRole;     // 1 超管，2管理员，3 组长，4玩家

    public int getIsManager() {
        return isManager;
    }

    public void setIsManager(int isManager) {
        this.isManager = isManager;
    }

    public LevelBean getRLevel() {
        return RLevel;
    }

    public void setRLevel(LevelBean RLevel) {
        this.RLevel = RLevel;
    }

    public int getOwnerIsVip() {
        return ownerIsVip;
    }

    public void setOwnerIsVip(int ownerIsVip) {
        this.ownerIsVip = ownerIsVip;
    }

    public int getOwnerRole() {
        return ownerRole;
    }

    public void setOwnerRole(int ownerRole) {
        this.ownerRole = ownerRole;
    }
}
