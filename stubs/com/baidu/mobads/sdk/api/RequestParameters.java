// Stand-in for the Baidu Mobads ad SDK: extra request settings (size, download confirm policy, extras).
package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.Map;

public class RequestParameters {
    private final int width;
    private final int height;
    private final int downloadAppConfirmPolicy;
    private Map<String, String> extras = new HashMap<>();

    private RequestParameters(Builder builder) {
        this.width = builder.width;
        this.height = builder.height;
        this.downloadAppConfirmPolicy = builder.downloadAppConfirmPolicy;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public static class Builder {
        private int width;
        private int height;
        private int downloadAppConfirmPolicy;

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder downloadAppConfirmPolicy(int policy) {
            this.downloadAppConfirmPolicy = policy;
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(this);
        }
    }
}
