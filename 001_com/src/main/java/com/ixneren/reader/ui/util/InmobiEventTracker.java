/*
 * Reports a download event for ad tracking as an HTTP GET to the host and path constants. The six
 * arguments are sent as query parameters with the same names, and the response goes to
 * InmobiEventCallback.
 */
package com.ixneren.reader.ui.util;

import com.ixneren.readerapi.utils.DeviceUtils;
import com.cysanor.base.okutil.model.HttpParams;
import com.cysanor.base.okutil.request.GetRequest;
import app.base.net.http.HttpClient;

public class InmobiEventTracker {
    private static final String BASE_URL = "https://advertiser.inmobiapis.cn";
    private static final String DOWNLOAD_PATH = "/tpce/v1/events/download";

    public static void reportDownloadEvent(String channel, String trackingPartner, String impId, String propertyId, String country, String siteId) {
        // Nothing is sent while the device is offline, and the event is not kept for later.
        if (DeviceUtils.isOnline()) {
            HttpParams httpParams = new HttpParams();
            // The empty boolean array fills the varargs parameter of HttpParams.put, so no extra
            // flags are given.
            httpParams.put("channel", channel, new boolean[0]);
            httpParams.put("trackingPartner", trackingPartner, new boolean[0]);
            httpParams.put("impId", impId, new boolean[0]);
            httpParams.put("propertyId", propertyId, new boolean[0]);
            httpParams.put("country", country, new boolean[0]);
            httpParams.put("siteId", siteId, new boolean[0]);
            ((GetRequest) HttpClient.get(BASE_URL + DOWNLOAD_PATH).params(httpParams)).execute(new InmobiEventCallback());
        }
    }
}
