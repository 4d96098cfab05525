/*
 * Operations a platform SDK adapter implements; update and recharge receive their data as an info
 * string.
 */
package com.game.base;

public interface IGameSdkBase {

    void init();

    void login();

    void update(String info);

    void recharge(String info);

    void logout();

    void exit();
}
