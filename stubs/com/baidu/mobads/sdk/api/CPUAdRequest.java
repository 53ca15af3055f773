// Stand-in for the Baidu Mobads ad SDK: a content-feed ad request's settings.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.Map;

public class CPUAdRequest {
    private final String customUserId;
    private final Map<String, String> extras;

    private CPUAdRequest(Builder builder) {
        this.customUserId = builder.customUserId;
        this.extras = builder.extras;
    }

    public static class Builder {
        private int downloadAppConfirmPolicy;
        private String customUserId;
        private final Map<String, String> extras = new HashMap<>();

        public Builder setDownloadAppConfirmPolicy(int policy) {
            this.downloadAppConfirmPolicy = policy;
            return this;
        }

        public Builder setCustomUserId(String userId) {
            this.customUserId = userId;
            return this;
        }

        public Builder addExtra(String key, String value) {
            extras.put(key, value);
            return this;
        }

        /**
         * The download confirm policy set on the builder is not carried into the request; only the
         * user id and the extras are.
         */
        public CPUAdRequest build() {
            return new CPUAdRequest(this);
        }
    }
}
