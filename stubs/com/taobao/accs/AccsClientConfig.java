// Stand-in for the Alibaba ACCS channel SDK (used by Umeng push): the client config the app builds.
package com.taobao.accs;

public class AccsClientConfig {
    final String tag;

    private AccsClientConfig(Builder builder) {
        this.tag = builder.tag;
    }

    public static class Builder {
        private String tag;

        public Builder setAppKey(String appKey) {
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public AccsClientConfig build() {
            return new AccsClientConfig(this);
        }
    }
}
