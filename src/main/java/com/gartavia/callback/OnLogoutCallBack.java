/*
 * Outcome of a channel logout or account switch, with a message.
 */
package com.gartavia.callback;

public interface OnLogoutCallBack {
    void onLogoutSuccess(String msg);

    void onLogoutFailed(String msg);
}
