/*
 * Two callbacks: one for a granted and one for a refused permission request.
 */
package com.brarolin.sdk.interfaces;

/**
 * 权限申请回调
 */
public interface PermissionLister {
    void permissionSuccess();

    void permissionFail();
}
