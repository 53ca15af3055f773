package com.fenvozo.ffmob.common.api;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.util.Log;

import com.fenvozo.ffmob.common.network.HttpRequest;
import com.fenvozo.ffmob.common.network.NetClient;
import com.fenvozo.ffmob.common.network.NetRequest;
import com.fenvozo.ffmob.util.HttpGetHelper;
import com.fenvozo.ffmob.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Carries out what an ad asks for after it is shown or tapped: sends its tracking URLs, opens
 * its landing page or dials its phone number, and retries ad requests that got no usable answer.
 */
public class AdLoadController {
    private static final String TAG = "AdLoadController";

    /**
     * Tries per ad request, the first one included.
     */
    private static final int MAX_TRIES = 3;

    private AdLoadController() {
    }

    public static AdLoadController getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * True once this app is no longer in the foreground, which is how a deeplink that opened
     * another app shows itself.
     */
    public static boolean isDeeplinkOpened(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * Sends one tracking URL; blank URLs are skipped.
     */
    public void report(String url) {
        if (StringUtils.isBlank(url)) {
            return;
        }
        HttpGetHelper.sendGetRequest(url);
    }

    /**
     * Sends every tracking URL of the array; a null array sends nothing.
     */
    public void reportUrls(JSONArray urls) {
        if (urls == null) {
            return;
        }
        for (int i = 0; i < urls.length(); i++) {
            report(urls.optString(i));
        }
    }

    /**
     * Sends the tracking URLs of one event of an ad (event 3: deeplink opened, 4: deeplink failed).
     */
    public void reportEvent(JSONObject ad, JSONArray urls, int event, String posId) {
        Log.d(TAG, "event " + event + " pos " + posId);
        reportUrls(urls);
    }

    public void reportEvent(JSONObject ad, JSONArray urls, int event, String posId, int type) {
        Log.d(TAG, "event " + event + " type " + type + " pos " + posId);
        reportUrls(urls);
    }

    /**
     * Opens the dialer with the ad's phone number; the user still has to place the call.
     */
    public void handlePhone(String phone, Context context) {
        if (StringUtils.isBlank(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startSafely(context, intent);
    }

    /**
     * Opens the landing page in the browser. A blank URL opens nothing.
     */
    public void openLandingPage(Context context, String url, String posId, JSONObject params) {
        if (StringUtils.isBlank(url)) {
            Log.d(TAG, "no landing page for pos " + posId);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startSafely(context, intent);
    }

    /**
     * Handles the answer to an ad request: a 200 answer is done; any other answer is sent again
     * until MAX_TRIES requests went out.
     */
    void handleResponse(int status, String body, int adType, String posId, int tries, String url) {
        if (status == 200) {
            Log.d(TAG, "ad request done, pos " + posId + " type " + adType);
            return;
        }
        Log.d(TAG, "ad request failed (" + status + "): " + body);
        if (tries + 1 < MAX_TRIES) {
            HttpRequest request = new HttpRequest(url, NetRequest.Method.GET, null,
                    new NetResponseHandler(this, adType, posId, tries + 1, url));
            NetClient.getInstance().execute(request, NetClient.Priority.Normal);
        }
    }

    private static void startSafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "no activity for " + intent.getData(), e);
        }
    }

    private static final class Holder {
        static final AdLoadController INSTANCE = new AdLoadController();
    }
}
