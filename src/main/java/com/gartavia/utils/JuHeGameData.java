/*
 * Holds the role fields the game submits, all as strings, including level and create time. JuHeSdk
 * copies them into the reported event and then hands the object to the channel.
 */
package com.gartavia.utils;

/**
 * Role data the game submits; the create time is in seconds.
 */
public class JuHeGameData {
    private String roleCreateTime;
    /**
     * The role id is not in the event fields; JuHeSdk passes it through setRoleIdImp.
     */
    private String roleId;
    /**
     * Kept as a string and passed on unconverted.
     */
    private String roleLevel;
    private String roleName;
    private String serverId;
    private String serverName;

    public String getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
