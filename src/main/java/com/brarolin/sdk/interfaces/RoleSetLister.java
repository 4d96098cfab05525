/*
 * Reports only whether setting the role succeeded or failed, with no details.
 */
package com.brarolin.sdk.interfaces;

/**
 * 角色上报回调
 */
public interface RoleSetLister {
    void setRoleSuccess();

    void setRoleFail();
}
