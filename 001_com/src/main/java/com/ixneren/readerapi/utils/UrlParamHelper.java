package com.ixneren.readerapi.utils;

import android.content.Context;
import android.net.Uri;

/**
 * Fills in the empty "md" parameter that ad quote URLs end with ("...&md=") with this
 * installation's device id. Other URLs are returned as they are.
 */
public class UrlParamHelper {

    private static final String EMPTY_MD = "&md=";

    public static String appendParams(Context context, String url) {
        if (url == null || !url.endsWith(EMPTY_MD)) {
            return url;
        }
        return url + Uri.encode(DeviceUtils.getUniqueId());
    }

    public static String completeUrl(Context context, String url) {
        return appendParams(context, url);
    }
}
