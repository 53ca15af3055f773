/*
 * Kuaishou custom controller that only denies reading the installed package list and leaves every
 * other check as inherited.
 */
package ad.kuaishou.init;

import com.kwad.sdk.api.KsCustomController;

/**
 * 自定义控制，快手SDK
 */
final class NoPackageListController extends KsCustomController {
    @Override
    public boolean canReadInstalledPackages() {
        return false;
    }
}
