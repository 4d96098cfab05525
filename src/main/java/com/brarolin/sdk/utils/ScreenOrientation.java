package com.brarolin.sdk.utils;

/**
 * 游戏初始化时传入的屏幕方向
 */
public enum ScreenOrientation {
    PORTRAIT,//竖屏
    LANDSCAPE,//横屏
    SCREEN_ORIENTATION_SENSOR_PORTRAIT,//竖屏（重力感应）
    SCREEN_ORIENTATION_SENSOR_LANDSCAPE//横屏（重力感应）
}
