// Stand-in for the Kuaishou ad SDK: video play options, remembered only.
package com.kwad.sdk.api;

public class KsAdVideoPlayConfig {
    private final boolean dataFlowAutoStart;

    private KsAdVideoPlayConfig(Builder builder) {
        this.dataFlowAutoStart = builder.dataFlowAutoStart;
    }

    public static class Builder {
        private boolean dataFlowAutoStart;

        /**
         * Stored only; nothing in this stub reads it, while the SDK uses it to decide on autoplay
         * over mobile data.
         */
        public Builder dataFlowAutoStart(boolean autoStart) {
            this.dataFlowAutoStart = autoStart;
            return this;
        }

        public KsAdVideoPlayConfig build() {
            return new KsAdVideoPlayConfig(this);
        }
    }
}
