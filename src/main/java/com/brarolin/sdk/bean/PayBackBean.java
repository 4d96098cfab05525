/*
 * Carries a payment result: the money amount as text, a PayStatus and a message. money can be set
 * but has no getter, so its value leaves the bean only through toString.
 */
package com.brarolin.sdk.bean;

import com.brarolin.sdk.utils.PayStatus;

/**
 * 支付结果（回调给游戏）
 */
public class PayBackBean {
    private String money;
    private PayStatus status;
    private String msg;

    public void setMoney(String money) {
        this.money = money;
    }

    public PayStatus getStatus() {
        return status;
    }

    public void setStatus(PayStatus status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /** What the game gets as the payment result (JuHeSdkContainer_07072 sends it on success). */
    @Override
    public String toString() {
        // Fields print in the order status, money, msg; a null field prints as the word null.
        return "PayBackBean{status=" + status + ", money=" + money + ", msg=" + msg + "}";
    }
}
