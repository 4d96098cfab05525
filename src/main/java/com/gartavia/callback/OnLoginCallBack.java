/*
 * Login outcome the game receives: aggregated user, failure details, or logout.
 */
package com.gartavia.callback;

import com.gartavia.utils.JuHeUserInfo;

public interface OnLoginCallBack {
    void onLoginSuccess(JuHeUserInfo userInfo);

    void onLoginFailed(String errorCode, String errorMsg, String errorExt);

    void onLogoutSuccess(String msg);
}
