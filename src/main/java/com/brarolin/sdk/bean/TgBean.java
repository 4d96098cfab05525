/*
 * Holds channel details: platform, channel string, app id and app name. All four are strings with
 * getters and setters, so the bean can be built up one value at a time. Nothing checks the values.
 */
package com.brarolin.sdk.bean;

/**
 * 推广渠道信息（META-INF）
 */
public class TgBean {
    private String platform;
    private String channelStr;
    private String appId;
    private String appName;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getChannelStr() {
        return channelStr;
    }

    public void setChannelStr(String channelStr) {
        this.channelStr = channelStr;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
