package com.ixneren.reader.util.catalog;

import android.text.TextUtils;

import com.ixneren.readerapi.entity.Volume;
import com.ixneren.readerapi.network.JsonParser;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.common.util.LogUtil;
import com.cysanor.base.okutil.convert.StringConvert;
import com.cysanor.base.okutil.request.GetRequest;

import java.util.List;

import app.base.net.http.HttpClient;

/**
 * Loads the catalogue (volumes with their chapters) of a book. Blocking: call it off the main
 * thread. The server's answer is kept on the device, and that copy answers when the server
 * cannot.
 */
public class ChapterLoader {
    private static final String TAG = "ChapterLoader";

    /** The volumes of bookId, or null when neither the server nor the device has them. */
    public static List<Volume> loadVolumes(String bookId) {
        if (TextUtils.isEmpty(bookId)) {
            return null;
        }
        if (DeviceUtils.isOnline()) {
            try {
                GetRequest<String> request = HttpClient.<String>get(UrlManager.ApiEndpoints.bookCatalog().toString())
                        .params("bookId", bookId, new boolean[0]);
                String body = request.converter(new StringConvert()).adapt().execute().body();
                if (!TextUtils.isEmpty(body)) {
                    List<Volume> volumes = JsonParser.parseVolumesJson(body);
                    if (volumes != null && !volumes.isEmpty()) {
                        DeviceUtil.saveVolumesJson(bookId, body);
                        return volumes;
                    }
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "loadVolumes " + bookId + " " + e);
            }
        }
        return DeviceUtil.readVolumes(bookId);
    }
}
