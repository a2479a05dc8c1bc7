// Stand-in for com.bytedance.sdk.openadsdk.TTAdConfig (Pangle SDK 3.x, not served).
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    final String appId;
    final int gdpr;

    private TTAdConfig(Builder builder) {
        appId = builder.appId;
        gdpr = builder.gdpr;
    }

    public static class Builder {
        private String appId;
        private int gdpr;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * This and the next four setters drop their values here, while Pangle's builder keeps
         * them.
         */
        public Builder useTextureView(boolean use) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder setGDPR(int gdpr) {
            this.gdpr = gdpr;
            return this;
        }

        public Builder allowShowPageWhenScreenLock(boolean allow) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
