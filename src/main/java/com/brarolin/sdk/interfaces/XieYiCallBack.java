/*
 * Single no-argument callback, called when the agreement is accepted.
 */
package com.brarolin.sdk.interfaces;

/**
 * 同意协议回调
 */
public interface XieYiCallBack {
    void agreeXieYi();
}
