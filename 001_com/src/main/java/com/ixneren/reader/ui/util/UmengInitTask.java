/*
 * Initialises the Umeng SDKs for the application with its app key, channel and message secret, and
 * enables SDK logging only for non-release builds. It sets page collection to manual, stores the
 * UMID on the application, and registers for push through a PushManager created on first use.
 */
package com.ixneren.reader.ui.util;

import com.ixneren.push.umeng.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.union.UMUnionSdk;

class UmengInitTask implements Runnable {
    final BaseApplication application;

    UmengInitTask(BaseApplication baseApplication) {
        this.application = baseApplication;
    }

    @Override
    public void run() {
        UMConfigure.init(this.application, this.application.getUmengAppKey(), this.application.getUmengChannel(), UMConfigure.DEVICE_TYPE_PHONE, this.application.getUmengMessageSecret());
        UMConfigure.setLogEnabled(!this.application.isReleaseBuild());
        UMUnionSdk.init(this.application);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
        this.application.UMID = UMConfigure.getUMIDString(this.application);
        // An existing pushHelper is reused, so running this again registers with the same manager
        // instead of creating another.
        if (this.application.pushHelper == null) {
            this.application.pushHelper = new PushManager();
        }
        this.application.pushHelper.registerPush(this.application.getApplicationContext());
    }
}
