/*
 * Stores an amount as text and an int isReceive flag; the amount is never parsed here, so numeric
 * use needs conversion by the caller.
 */
package com.brarolin.sdk.bean;

public class ReceiveRedBean {
    private String amount;
    private int isReceive;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getIsReceive() {
        return isReceive;
    }

    public void setIsReceive(int isReceive) {
        this.isReceive = isReceive;
    }
}
