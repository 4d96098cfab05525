/*
 * Stand-in for the Kuaishou attribution SDK's TurboConfig (not rebuilt here): holds the app id,
 * name and channel; debug is accepted and not used.
 */
package com.kwai.monitor.log;

import android.content.Context;

public class TurboConfig {

    String appId;
    String appName;
    String appChannel;

    public static class TurboConfigBuilder {

        private final TurboConfig config = new TurboConfig();

        public static TurboConfigBuilder create(Context context) {
            return new TurboConfigBuilder();
        }

        public TurboConfigBuilder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public TurboConfigBuilder setAppName(String appName) {
            config.appName = appName;
            return this;
        }

        public TurboConfigBuilder setAppChannel(String appChannel) {
            config.appChannel = appChannel;
            return this;
        }

        public TurboConfigBuilder setEnableDebug(boolean enableDebug) {
            return this;
        }

        public TurboConfig build() {
            return config;
        }
    }
}
