/* Stand-in for the ad SDK's init settings (com.tb.mob); it only carries the app id. */
package com.tb.mob.config;

public final class TbInitConfig {
    private final String appId;

    private TbInitConfig(String appId) {
        this.appId = appId;
    }

    public static final class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public TbInitConfig build() {
            return new TbInitConfig(appId);
        }
    }
}
