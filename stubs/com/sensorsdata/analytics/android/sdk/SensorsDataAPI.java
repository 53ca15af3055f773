// Stand-in for the Sensors Analytics SDK: logs each event it is given (with the super properties) through android.util.Log; no network.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class SensorsDataAPI {
    static final String TAG = "SensorsData";
    private static SensorsDataAPI instance = new SensorsDataAPI(new SAConfigOptions(""), "");

    private final SAConfigOptions options;
    private final String anonymousId;
    private final JSONObject superProperties = new JSONObject();

    private SensorsDataAPI(SAConfigOptions options, String anonymousId) {
        this.options = options;
        this.anonymousId = anonymousId;
    }

    /** The anonymous id is the device's ANDROID_ID (empty when the device has none). */
    public static void startWithConfigOptions(Context context, SAConfigOptions options) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        instance = new SensorsDataAPI(options, androidId == null ? "" : androidId);
    }

    public static SensorsDataAPI sharedInstance() {
        return instance;
    }

    public String getAnonymousId() {
        return anonymousId;
    }

    public void registerSuperProperties(JSONObject properties) {
        if (properties == null) {
            return;
        }
        synchronized (superProperties) {
            Iterator<String> keys = properties.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    superProperties.put(key, properties.opt(key));
                } catch (JSONException e) {
                    Log.w(TAG, "super property " + key + " dropped", e);
                }
            }
        }
    }

    public void track(String eventName) {
        track(eventName, null);
    }

    public void track(String eventName, JSONObject properties) {
        String text;
        synchronized (superProperties) {
            text = "track " + eventName + " " + (properties == null ? "{}" : properties) + " super=" + superProperties;
        }
        // With logging disabled the event is still written at DEBUG level, whereas the real SDK
        // prints nothing after enableLog(false); event and super properties are logged side by
        // side rather than merged.
        Log.println(options.logEnabled ? Log.INFO : Log.DEBUG, TAG, text);
    }
}
