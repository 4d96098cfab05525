/*
 * Read-only set of five strings, unionPay, weChatPay, aliPay, tradeNo and pay; nothing here
 * assigns them, so a fresh instance returns null for each.
 */
package com.brarolin.sdk.bean;

public class XiaDanBean {

    private String unionPay;
    private String weChatPay;
    private String aliPay;
    private String tradeNo;
    private String pay;

    public String getUnionPay() {
        return unionPay;
    }

    public String getWeChatPay() {
        return weChatPay;
    }

    public String getAliPay() {
        return aliPay;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getPay() {
        return pay;
    }
}
