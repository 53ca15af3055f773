/*
 * Initializes the GDT ad SDK with the app id in value[0], unless AdConfig.applySpecialVendor
 * accepts value[1]; then Android ID and device ID reads are turned off and initialization is
 * skipped.
 */
package ad.gdt;

import android.content.Context;

import com.cysanor.ad.adbase.imp.AdSdkInit;
import com.cysanor.ad.util.AdConfig;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

/**
 *gdt SDK初始化
 */

public class GdtSdkInit implements AdSdkInit {

    @Override
    public void init(Context context, String... value) {
        boolean isGdt = true;
        try {
            if (value.length > 0){
                if (AdConfig.applySpecialVendor(value[1])){
                    GlobalSetting.setAgreeReadAndroidId(false);
                    GlobalSetting.setAgreeReadDeviceId(false);
                    isGdt = false;
                }
            }
        } catch (Exception e) {
            // A failed vendor check is only printed, and isGdt stays true, so the SDK is still
            // initialized.
            e.printStackTrace();
        }
        if (isGdt){
            GDTAdSdk.init(context, value[0]);
        }

    }
}
