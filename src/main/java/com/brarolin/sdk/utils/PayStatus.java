package com.brarolin.sdk.utils;

/**
 * 支付结果状态
 */
public enum PayStatus {
    SUCCESS,//成功
    FAIL,//失败
    NO_STATUS//未知
}
