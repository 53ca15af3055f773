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
        BaseApplication baseApplication = this.application;
        // init comes before the other Umeng calls, and the UMID is read only after it.
        UMConfigure.init(baseApplication, baseApplication.getUmengAppKey(), this.application.getUmengChannel(), 1, this.application.getUmengMessageSecret());
        // Logging is on for every non-release build.
        UMConfigure.setLogEnabled(!this.application.isReleaseBuild());
        UMUnionSdk.init(this.application);
        // Automatic page tracking is turned off.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
        BaseApplication baseApplication2 = this.application;
        baseApplication2.UMID = UMConfigure.getUMIDString(baseApplication2);
        BaseApplication baseApplication3 = this.application;
        // An existing pushHelper is reused, and init runs on it each time this task runs.
        if (baseApplication3.pushHelper == null) {
            baseApplication3.pushHelper = new PushManager();
        }
        BaseApplication baseApplication4 = this.application;
        baseApplication4.pushHelper.registerPush(baseApplication4.getApplicationContext());
    }
}
