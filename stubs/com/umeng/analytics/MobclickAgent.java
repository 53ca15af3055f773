// Stand-in for the Umeng analytics SDK (MobclickAgent): logs the page-collection mode it is given.
package com.umeng.analytics;

import android.util.Log;

public class MobclickAgent {
    public enum PageMode {
        MANUAL
    }

    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
        Log.i("MobclickAgent", "page collection mode " + mode);
    }
}
