/*
 * Holds two strings, appid and appName, each with a getter and a setter, so the bean can be filled
 * in one field at a time.
 */
package com.brarolin.sdk.bean;

/**
 * 快手分包信息（META-INF）
 */
public class KsFenbaoBean {
    private String appid;
    private String appName;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
