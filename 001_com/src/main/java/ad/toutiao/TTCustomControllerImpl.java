/*
 * Privacy controller for the ByteDance open ad SDK. Location, phone state, external storage writes
 * and Wi-Fi state are always denied. Android ID and alist both follow the one canUseIds flag
 * chosen by TTSdkAdapter. OAID and IMEI come from indexes 3 and 4 of the init arguments, so the
 * array needs at least five entries before those getters run.
 */
package ad.toutiao;

import com.bytedance.sdk.openadsdk.TTCustomController;

// 控制定位等信息
class TTCustomControllerImpl extends TTCustomController {

    final TTSdkAdapter adapter;
    final boolean canUseIds; // 可以使用androidid
    final String[] configArgs;

    TTCustomControllerImpl(TTSdkAdapter adapter, boolean canUseIds, String[] configArgs) {
        this.adapter = adapter;
        this.canUseIds = canUseIds;
        this.configArgs = configArgs;
    }

    @Override
    public boolean isCanUseLocation() {
        return false;
    }

    @Override
    public boolean isCanUsePhoneState() {
        return false;
    }

    @Override
    public boolean isCanUseWriteExternal() {
        return false;
    }

    @Override
    public boolean isCanUseAndroidId() {
        return canUseIds;
    }

    @Override
    public boolean alist() {
        return canUseIds;
    }

    @Override
    public boolean isCanUseWifiState() {
        return false;
    }

    @Override
    public String getDevOaid() {
        return configArgs[3];
    }

    @Override
    public String getDevImei() {
        return configArgs[4];
    }
}
