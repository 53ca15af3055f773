/*
 * Saves and loads each book's catalogue JSON as UTF-8 text, one file per book under the app's
 * files directory. Both methods are synchronized on the class, so in this process a load cannot
 * interleave with a save.
 */
package com.obsalio.bookreader.utils;

import android.content.Context;

import com.obsalio.bookreader.application.ReadApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * 目录缓存：每本书的卷/章节列表以 JSON 存成一个文件（files/catalogue/bookId.json）
 */
public class CatalogueStore {

    /** Writes the JSON of a book's catalogue, replacing the old one. Failures are only logged. */
    public static synchronized void save(String bookId, String json) {
        File file = getFile(bookId);
        if (file == null || json == null) {
            return;
        }
        // The directory is created first because opening the stream fails when it is missing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The stored JSON of a book's catalogue, or null when none is stored. */
    public static synchronized String load(String bookId) {
        File file = getFile(bookId);
        if (file == null || !file.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length. The loop handles short reads; if the
            // stream ends early, only the bytes read are decoded.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static File getFile(String bookId) {
        Context context = ReadApplication.getContext();
        if (context == null || bookId == null) {
            return null;
        }
        // Slashes become underscores so the id stays one file name: "a/b" gives a_b.json. A null
        // context or id gives null, and save and load then do nothing.
        return new File(new File(context.getFilesDir(), "catalogue"), bookId.replace('/', '_') + ".json");
    }
}
