/*
 * Two callbacks for the game: one on a successful login and one on logout.
 */
package com.brarolin.sdk.interfaces;

import com.brarolin.sdk.bean.LoginReturnBean;

/**
 * 登录回调
 */
public interface LoginCallBack {
    void onLoginSuccess(LoginReturnBean data);

    /**
     * 退出登录，type 为退出方式
     */
    void onLoginOut(LoginReturnBean data, int type);
}
