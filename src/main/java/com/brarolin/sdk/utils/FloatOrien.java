/*
 * Four plain values with no fields; ordinal follows declaration order from LEFT to BOTTOM.
 */
package com.brarolin.sdk.utils;

/**
 * @describe 浮窗的方向
 */
@SuppressWarnings("all")
public enum FloatOrien {
    LEFT, RIGHT, TOP, BOTTOM
}
