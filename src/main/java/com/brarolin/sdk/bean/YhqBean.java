/*
 * One voucher: an id and a money amount, both strings with getters and setters, so the amount is
 * text.
 */
package com.brarolin.sdk.bean;

/**
 * 代金券
 */
public class YhqBean {
    private String id;
    private String money;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
