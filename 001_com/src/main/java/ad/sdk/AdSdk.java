/*
 * Keeps one AdSdk instance and pushes a configuration into the ad stack. initialize creates the
 * instance under a class lock, then applyConfig turns logging on when debug is set, passes the
 * context, placement map and listener to AdSdkInitializer.initSdks, and stores the channel in
 * AdPlatform.platformName. The nested builder copies its fields into an AdSdkConfig that only this
 * class can construct.
 */
package ad.sdk;

import android.content.Context;

import app.ad.manager.AdManager;
import app.ad.provider.AdSdkInitializer;
import app.constant.AdPlatform;
import app.log.Logger;
import com.cysanor.ad.adbase.imp.AdLoadCallback;

import java.util.HashMap;

public class AdSdk {
    private static AdSdk instance = null;

    private AdSdk() {
    }

    /**
     * Without an earlier initialize call, this builds a config where only debug is set (false), so
     * initSdks receives a null context, map and listener, and the platform name becomes null.
     */
    public static AdSdk getInstance() {
        if (instance == null) {
            initialize(new AdSdkBuilder().setDebug(false).build());
        }
        return instance;
    }

    public AdManager getHelper() {
        return AdManager.getInstance();
    }

    /**
     * Runs on every initialize call, not only the first. Debug can only enable logging, never
     * disable it, and each call overwrites AdPlatform.platformName with the new channel.
     */
    private void applyConfig(AdSdkConfig sdkConfig) {
        if (sdkConfig.debug) {
            Logger.enable();
        }
        AdSdkInitializer.initSdks(sdkConfig.context, sdkConfig.placementMap,sdkConfig.adListener);

        AdPlatform.platformName = sdkConfig.channel;
    }

    /**
     * The double null check creates the instance at most once, but the given config is applied
     * every time, so a second call re-runs initSdks.
     */
    public static void initialize(AdSdkConfig sdkConfig) {
        if (instance == null) {
            synchronized (AdSdk.class) {
                if (instance == null)
                    instance = new AdSdk();
            }
        }
        instance.applyConfig(sdkConfig);
    }

    // ========== 配置类 ==========
    public static class AdSdkConfig {
        private boolean debug;
        private Context context;
        private HashMap<String, String[]> placementMap;
        private String channel;
        private AdLoadCallback adListener;

        private AdSdkConfig() {
        }
    }

    public static class AdSdkBuilder {
        private boolean debug;
        private Context context;
        private HashMap<String, String[]> placementMap;
        private String channel;
        private AdLoadCallback adListener;

        public AdSdkBuilder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public AdSdkBuilder setPlacementMap(HashMap<String, String[]> placementMap) {
            this.placementMap = placementMap;
            return this;
        }

        public AdSdkBuilder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public AdSdkBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public AdSdkBuilder setAdListener(AdLoadCallback adListener){
            this.adListener = adListener;
            return this;
        }

        /**
         * Unset builder fields keep Java defaults, false or null.
         */
        public AdSdkConfig build() {
            AdSdkConfig config = new AdSdkConfig();
            config.debug = this.debug;
            config.context = this.context;
            config.placementMap = this.placementMap;
            config.channel = this.channel;
            config.adListener = this.adListener;
            return config;
        }
    }
}
