/*
 * Stand-in for the ByteDance AppLog SDK's InitConfig (not rebuilt here): holds the app id and
 * channel; the other settings are accepted and not used.
 */
package com.bytedance.applog;

public class InitConfig {

    final String appId;
    final String channel;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
    }

    public void setImeiEnable(boolean enable) {
    }

    public void setAutoTrackEnabled(boolean enable) {
    }

    public void setLogEnable(boolean enable) {
    }

    public void setEnablePlay(boolean enable) {
    }
}
