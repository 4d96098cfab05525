/*
 * Stand-in for the Alibaba Gism SDK's GismConfig (not rebuilt here): holds the app id, name and
 * channel.
 */
package com.gism.sdk;

import android.app.Application;

public class GismConfig {

    String appID;
    String appName;
    String appChannel;

    public static Builder newBuilder(Application application) {
        return new Builder();
    }

    public static class Builder {

        private final GismConfig config = new GismConfig();

        public Builder appID(String appID) {
            config.appID = appID;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder appChannel(String appChannel) {
            config.appChannel = appChannel;
            return this;
        }

        public GismConfig build() {
            return config;
        }
    }
}
