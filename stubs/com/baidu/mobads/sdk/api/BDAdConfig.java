// Stand-in for the Baidu Mobads ad SDK: init settings; init only remembers them, no network.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {
    private static BDAdConfig current;
    private final String appsid;
    private final boolean https;

    private BDAdConfig(Builder builder) {
        this.appsid = builder.appsid;
        this.https = builder.https;
    }

    public void init() {
        current = this;
    }

    public static class Builder {
        private String appsid;
        private boolean https = true;

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public Builder setHttps(boolean https) {
            this.https = https;
            return this;
        }

        /**
         * The context is ignored here, and build keeps only the app id and the https switch.
         */
        public BDAdConfig build(Context context) {
            return new BDAdConfig(this);
        }
    }
}
