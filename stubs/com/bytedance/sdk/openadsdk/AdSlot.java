// Stand-in for the Pangle (CSJ) ad SDK: an ad request (slot id, count, size).
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private final String codeId;
    private final int adCount;
    private final int imgAcceptedWidth;
    private final int imgAcceptedHeight;
    private final float expressViewAcceptedWidth;
    private final float expressViewAcceptedHeight;

    private AdSlot(Builder builder) {
        this.codeId = builder.codeId;
        this.adCount = builder.adCount;
        this.imgAcceptedWidth = builder.imgAcceptedWidth;
        this.imgAcceptedHeight = builder.imgAcceptedHeight;
        this.expressViewAcceptedWidth = builder.expressViewAcceptedWidth;
        this.expressViewAcceptedHeight = builder.expressViewAcceptedHeight;
    }

    String getCodeId() {
        return codeId;
    }

    /** The placeholder's price: the number after the code id's last '_' (the price the vendor gives the slot), else 0. */
    int price() {
        try {
            return Integer.parseInt(codeId.substring(codeId.lastIndexOf('_') + 1));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    int getAdCount() {
        return adCount;
    }

    int getImgAcceptedWidth() {
        return imgAcceptedWidth;
    }

    int getImgAcceptedHeight() {
        return imgAcceptedHeight;
    }

    float getExpressViewAcceptedWidth() {
        return expressViewAcceptedWidth;
    }

    float getExpressViewAcceptedHeight() {
        return expressViewAcceptedHeight;
    }

    public static class Builder {
        private String codeId;
        private int adCount = 1;
        private int imgAcceptedWidth;
        private int imgAcceptedHeight;
        private float expressViewAcceptedWidth;
        private float expressViewAcceptedHeight;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            this.imgAcceptedWidth = width;
            this.imgAcceptedHeight = height;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            this.expressViewAcceptedWidth = width;
            this.expressViewAcceptedHeight = height;
            return this;
        }

        /**
         * This setter and all the setters below it ignore their argument and return the builder
         * unchanged, so a built slot keeps only the code id, count and sizes, whereas the real
         * builder records these settings in the slot.
         */
        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setNativeAdType(int type) {
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType type) {
            return this;
        }

        public Builder setPrimeRit(String primeRit) {
            return this;
        }

        public Builder setAdloadSeq(int seq) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
