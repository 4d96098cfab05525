/*
 * Single callback that receives a PayBackBean holding the payment outcome.
 */
package com.brarolin.sdk.interfaces;

import com.brarolin.sdk.bean.PayBackBean;

/**
 * 支付结果回调
 */
public interface PayCallLister {
    void payBackResult(PayBackBean data);
}
