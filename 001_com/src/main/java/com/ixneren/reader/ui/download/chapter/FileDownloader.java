package com.ixneren.reader.ui.download.chapter;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches one chapter package file (the lock "txt" or an encrypted "dat") and hands back its
 * bytes. When a folder is given the bytes are also kept there under fileName. Blocking: call it
 * off the main thread.
 */
public class FileDownloader {

    private static final int TIMEOUT_MILLIS = 20 * 1000;

    /**
     * The file's bytes, or null when the request failed or did not answer 200.
     *
     * @param url      full address of the file
     * @param saveDir  folder to keep a copy in; "" keeps none
     * @param fileName local name of the copy, e.g. "12-3400.dat"
     * @param suffix   extension of the remote file including the dot, e.g. ".dat"
     */
    public byte[] download(String url, String saveDir, String fileName, String suffix) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MILLIS);
            conn.setReadTimeout(TIMEOUT_MILLIS);
            conn.setRequestMethod("GET");
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            byte[] bytes = out.toByteArray();
            save(bytes, saveDir, fileName);
            return bytes;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void save(byte[] bytes, String saveDir, String fileName) {
        if (TextUtils.isEmpty(saveDir) || TextUtils.isEmpty(fileName)) {
            return;
        }
        File dir = new File(saveDir);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (FileOutputStream fos = new FileOutputStream(new File(dir, fileName))) {
            fos.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
