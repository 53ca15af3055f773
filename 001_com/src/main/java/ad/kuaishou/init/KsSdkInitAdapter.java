/*
 * Connects the generic AdSdkInit entry point to the Kuaishou SDK by passing the context and
 * arguments straight to KsSdkInitializer.initSdk.
 */
package ad.kuaishou.init;

import android.content.Context;

import com.cysanor.ad.adbase.imp.AdSdkInit;

/**
 * SDK初始化
 */
public class KsSdkInitAdapter implements AdSdkInit {
    @Override
    public void init(Context context, String... args) {
        KsSdkInitializer.initSdk(context, args);
    }
}
