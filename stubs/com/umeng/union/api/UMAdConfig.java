// Stand-in for the Umeng union ad SDK: an ad request (slot id).
package com.umeng.union.api;

public class UMAdConfig {
    private final String slotId;

    private UMAdConfig(Builder builder) {
        this.slotId = builder.slotId;
    }

    public String getSlotId() {
        return slotId;
    }

    public static class Builder {
        private String slotId;

        public Builder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public UMAdConfig build() {
            return new UMAdConfig(this);
        }
    }
}
