/*
 * Integer result codes 1 to 8 for SDK events: login success or failure, logout, exit, account
 * switch, init, and phone binding.
 */
package com.game.base;

public class GameSdkResultState {

    public static final int Login_Success = 1;//登录成功

    public static final int Login_Failed = 2;//登录失败

    public static final int Login_Out = 3;//注册登录

    public static final int Login_Exit = 4;//退出

    public static final int Login_Switch_Account_Success = 5;//切换页面返回登录成功

    public static final int Init_Success = 6;//初始化成功回调

    public static final int Phone_Bind_Success = 7;//手机绑定成功回调

    public static final int Check_Phone_Bind = 8; //手机账号绑定校验
}
