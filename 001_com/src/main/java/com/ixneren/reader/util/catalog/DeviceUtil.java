package com.ixneren.reader.util.catalog;

import android.content.Context;
import android.text.TextUtils;

import com.ixneren.readerapi.common.GlobalConstants;
import com.ixneren.readerapi.entity.Volume;
import com.ixneren.readerapi.network.JsonParser;
import com.common.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The book catalogues kept on the device: the last catalogue answer of each book, one JSON file
 * per book under the app's files directory.
 */
public class DeviceUtil {
    private static final String TAG = "CatalogStore";
    private static final String DIR = "catalog";

    /** Whether a catalogue of bookId is stored. */
    public static boolean hasVolumes(String bookId) {
        File file = fileOf(bookId);
        return file != null && file.isFile() && file.length() > 0;
    }

    /** The stored volumes of bookId, or null when none are stored or the copy is unreadable. */
    public static List<Volume> readVolumes(String bookId) {
        File file = fileOf(bookId);
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return JsonParser.parseVolumesJson(new String(data, 0, read, StandardCharsets.UTF_8));
        } catch (Exception e) {
            LogUtil.e(TAG, "readVolumes " + bookId + " " + e);
            return null;
        }
    }

    /** Stores the catalogue answer json of bookId, replacing the earlier copy. */
    static void saveVolumesJson(String bookId, String json) {
        File file = fileOf(bookId);
        if (file == null || TextUtils.isEmpty(json)) {
            return;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return;
        }
        File tmp = new File(file.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            LogUtil.e(TAG, "saveVolumes " + bookId + " " + e);
            return;
        }
        if (!tmp.renameTo(file)) {
            tmp.delete();
        }
    }

    private static File fileOf(String bookId) {
        Context context = GlobalConstants.getAppContext();
        if (context == null || TextUtils.isEmpty(bookId) || bookId.contains("/") || bookId.contains("..")) {
            return null;
        }
        return new File(new File(context.getFilesDir(), DIR), bookId + ".json");
    }
}
