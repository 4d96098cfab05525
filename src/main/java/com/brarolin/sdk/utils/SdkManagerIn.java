/*
 * Declares the calls a game makes into the SDK: login, the agreement and permission screens,
 * logout, role reporting and payment. Each call reports its outcome through the listener or
 * callback it is passed.
 */
package com.brarolin.sdk.utils;

import android.content.Context;

import com.brarolin.sdk.interfaces.LoginCallBack;
import com.brarolin.sdk.interfaces.PayCallLister;
import com.brarolin.sdk.interfaces.PermissionLister;
import com.brarolin.sdk.interfaces.RoleSetLister;
import com.brarolin.sdk.interfaces.XieYiCallBack;

import java.util.List;

/**
 * 游戏调用的 SDK 接口
 */
public interface SdkManagerIn {

    /**
     * 登录
     */
    void showLoginView(Context context, LoginCallBack loginCallBack);

    /**
     * 协议、权限（游戏首页）
     */
    void firstActivityShowByGame(Context context, List<String> permissionList, List<String> desList, PermissionLister lister);

    /**
     * 协议
     */
    void xieYiPartView(Context context, XieYiCallBack callBack);

    /**
     * 权限
     */
    void requestPermission(Context context, List<String> permissionList, List<String> desList, PermissionLister lister);

    /**
     * 退出登录
     */
    void loginOut(boolean resetIcon);

    /**
     * Logs out like loginOut(boolean) but takes no resetIcon flag, so the implementation alone
     * decides how the icon is handled.
     */
    void loginOut();

    /**
     * 上报角色
     */
    void setGameRole(Context context, String roleId, String roleName, String level, String serverId, String serverName, String ext, RoleSetLister lister);

    /**
     * 支付
     */
    void showPay(Context context, String roleId, String serverId, String productName, String productDesc, String originalPrice, String attach, PayCallLister payCallLister);
}
