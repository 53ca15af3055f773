// Stand-in for the Pangle content (drama) SDK: init settings, remembered only.
package com.bytedance.sdk.dp;

import android.app.Application;

public class DPSdkConfig {
    private final IDPPrivacyController privacyController;
    private final IDPToastController toastController;

    private DPSdkConfig(Builder builder) {
        this.privacyController = builder.privacyController;
        this.toastController = builder.toastController;
    }

    public enum ArticleDetailListTextStyle {
        FONT_NORMAL,
        FONT_XL
    }

    public static class LuckConfig {
        private Application application;
        private boolean enableLuck;

        public LuckConfig application(Application application) {
            this.application = application;
            return this;
        }

        public LuckConfig enableLuck(boolean enable) {
            this.enableLuck = enable;
            return this;
        }
    }

    public static class Builder {
        private IDPPrivacyController privacyController;
        private IDPToastController toastController;
        private LuckConfig luckConfig;
        private ArticleDetailListTextStyle fontStyle = ArticleDetailListTextStyle.FONT_NORMAL;

        /**
         * This setter and the three below ignore their argument and only return the builder.
         */
        public Builder debug(boolean debug) {
            return this;
        }

        public Builder disableABTest(boolean disable) {
            return this;
        }

        public Builder newUser(boolean newUser) {
            return this;
        }

        public Builder aliveSeconds(int seconds) {
            return this;
        }

        public Builder privacyController(IDPPrivacyController controller) {
            this.privacyController = controller;
            return this;
        }

        public Builder toastController(IDPToastController controller) {
            this.toastController = controller;
            return this;
        }

        public Builder luckConfig(LuckConfig config) {
            this.luckConfig = config;
            return this;
        }

        public Builder fontStyle(ArticleDetailListTextStyle style) {
            this.fontStyle = style;
            return this;
        }

        /**
         * Only the privacy and toast controllers reach the config, so the luck config and font
         * style are dropped here.
         */
        public DPSdkConfig build() {
            return new DPSdkConfig(this);
        }
    }
}
