// Stand-in for the Kuaishou ad SDK: init settings, remembered only.
package com.kwad.sdk.api;

public class SdkConfig {
    private final String appId;
    private final KsCustomController customController;

    private SdkConfig(Builder builder) {
        this.appId = builder.appId;
        this.customController = builder.customController;
    }

    public static class Builder {
        private String appId;
        private KsCustomController customController;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * Ignored here, and debug below likewise; in the SDK it sets whether download
         * notifications show.
         */
        public Builder showNotification(boolean show) {
            return this;
        }

        public Builder customController(KsCustomController controller) {
            this.customController = controller;
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
