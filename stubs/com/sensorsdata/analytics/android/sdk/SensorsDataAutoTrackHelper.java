// Stand-in for the Sensors Analytics SDK: the auto-track hooks its build plugin inserts; each one only logs the event.
package com.sensorsdata.analytics.android.sdk;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;

public class SensorsDataAutoTrackHelper {
    private SensorsDataAutoTrackHelper() {
    }

    public static void trackViewOnClick(View view) {
        Log.d(SensorsDataAPI.TAG, "$AppClick view " + view);
    }

    public static void trackDialog(DialogInterface dialog, int which) {
        Log.d(SensorsDataAPI.TAG, "$AppClick dialog " + dialog + " button " + which);
    }

    public static void trackListView(AdapterView<?> parent, View view, int position) {
        Log.d(SensorsDataAPI.TAG, "$AppClick list " + parent + " position " + position);
    }

    public static void trackRadioGroup(RadioGroup group, int checkedId) {
        Log.d(SensorsDataAPI.TAG, "$AppClick radio group " + group + " checked " + checkedId);
    }

    /** The app loads the page itself just before; this only records it. */
    public static void loadUrl2(View webView, String url) {
        Log.d(SensorsDataAPI.TAG, "web view " + webView + " loads " + url);
    }

    /** The app loads the data itself just before; this only records it. */
    public static void loadData2(View webView, String data, String mimeType, String encoding) {
        Log.d(SensorsDataAPI.TAG, "web view " + webView + " loads data " + mimeType + " " + encoding);
    }
}
