/*
 * Stand-in for the permission library's OnPermissionCallback: onGranted with the granted permissions (all = every
 * requested one was granted), onDenied with the refused ones (never = one of them may no longer be asked for).
 */
package com.brarolin.sdk.utils.permissions;

import java.util.List;

public interface OnPermissionCallback {

    void onGranted(List<String> permissions, boolean all);

    void onDenied(List<String> permissions, boolean never);
}
