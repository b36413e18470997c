/* Stand-in for the ad SDK's splash settings (com.tb.mob): the ad slot id and its container. */
package com.tb.mob.config;

import android.view.ViewGroup;

public final class TbSplashConfig {
    private final String codeId;
    private final ViewGroup container;

    private TbSplashConfig(String codeId, ViewGroup container) {
        this.codeId = codeId;
        this.container = container;
    }

    public static final class Builder {
        private String codeId;
        private ViewGroup container;

        public Builder codeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder container(ViewGroup container) {
            this.container = container;
            return this;
        }

        public TbSplashConfig build() {
            return new TbSplashConfig(codeId, container);
        }
    }
}
