/*
 * Kuaishou SDK custom controller that stops the SDK from reading phone state, OAID or the
 * installed package list itself, and instead supplies identifiers from the argument array that
 * KsSdkInitializer stored.
 */
package ad.kuaishou.init;

import com.kwad.sdk.api.KsCustomController;

/**
 * 自定义控制，快手SDK
 */
final class DeviceIdController extends KsCustomController {
    @Override
    public boolean canUsePhoneState() {
        return false;
    }
    @Override
    public boolean canUseOaid() {
        return false;
    }
    @Override
    public boolean canReadInstalledPackages() {
        return false;
    }

    @Override
    public String getImei() {
        return KsSdkInitializer.configArgs[2];
    }
    @Override
    public String getOaid() {
        return KsSdkInitializer.configArgs[1];
    }
    @Override
    public String getMacAddress() {
        return "" + KsSdkInitializer.configArgs[3];
    }
}
