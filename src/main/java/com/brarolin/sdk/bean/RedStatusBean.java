/*
 * Three int flags describing a red packet's state, each read and written through a plain getter
 * and setter. The setters have no range check, so values outside the commented codes are stored
 * unchanged.
 */
package com.brarolin.sdk.bean;

public class RedStatusBean {
    private int isLog;// 是否登录
    private int isReceive;// 是否已领取，1已领取，0未领取
    private int isAllReceive;// 是否全部被领完了 1无，0有

    public int getIsLog() {
        return isLog;
    }

    public void setIsLog(int isLog) {
        this.isLog = isLog;
    }

    public int getIsAllReceive() {
        return isAllReceive;
    }

    public void setIsAllReceive(int isAllReceive) {
        this.isAllReceive = isAllReceive;
    }

    public int getIsReceive() {
        return isReceive;
    }

    public void setIsReceive(int isReceive) {
        this.isReceive = isReceive;
    }
}
