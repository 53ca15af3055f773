package com.ixneren.reader.ui.view;

import android.content.Context;
import android.text.TextUtils;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.utils.ClientConfig;

/**
 * Texts the reader asks its host for (ReadApplication.ReaderController.getTextByKey and
 * getTextByName, answered by ReaderBridge): a text the server's client config holds under a key,
 * or one of the app's string resources by its name. Both give "" when there is none.
 */
public final class ReaderTextUtil {

    private ReaderTextUtil() {
    }

    public static String getTextByKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        String value = ClientConfig.getInstance(GlobalApp.getInstance()).getString(key);
        return value == null ? "" : value;
    }

    public static String getTextByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        Context context = GlobalApp.getInstance();
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
