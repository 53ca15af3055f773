package com.ixneren.ads;

import com.ixneren.ads.bean.ADBean;
import com.ixneren.ads.bean.AdConfigBean;
import com.ixneren.ads.bean.InitAdBean;
import com.ixneren.ads.bean.InitAdConfigBean;
import com.ixneren.ads.utils.AdSdkInitializer;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the ad configuration the server last sent: per sdkId the vendor app key and slot ids
 * (ADBean), and per SDK its init settings (InitAdBean). Both maps start empty. Each answer is
 * passed on to AdSdkInitializer, which starts the SDKs once both have come.
 */
public class AdConfigManager {

    private static final AdConfigManager INSTANCE = new AdConfigManager();

    private volatile Map<String, ADBean> adBeanMap = new HashMap<>();
    private volatile Map<String, InitAdBean> initAdBeanMap = new HashMap<>();

    private AdConfigManager() {
    }

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public Map<String, ADBean> getAdBeanMap() {
        return adBeanMap;
    }

    public Map<String, InitAdBean> getInitAdBeanMap() {
        return initAdBeanMap;
    }

    /** Replaces the app keys and slot ids with the ones in bean; a bean without data is ignored. */
    public void updateConfig(AdConfigBean bean) {
        if (bean != null && bean.getData() != null) {
            adBeanMap = new HashMap<>(bean.getData());
        }
        AdSdkInitializer.getInstance().onConfigAnswered(false);
    }

    /** Replaces the SDK init settings with the ones in bean; a bean without data is ignored. */
    public void updateInitConfig(InitAdConfigBean bean) {
        if (bean != null && bean.getData() != null) {
            initAdBeanMap = new HashMap<>(bean.getData());
        }
        AdSdkInitializer.getInstance().onConfigAnswered(true);
    }
}
