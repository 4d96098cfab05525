/*
 * Holds one giftCode string, readable through its getter with no setter.
 */
package com.brarolin.sdk.bean;

public class GiftCodeBean {
    private String giftCode;

    public String getGiftCode() {
        return giftCode;
    }
}
