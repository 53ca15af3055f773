package com.ixneren.readerapi.network;

import com.ixneren.readerapi.common.GlobalConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an ad file (image, video) into GlobalConstants.AD_CACHE_DIR, named after the last
 * segment of its URL, where the ad views look for it. Blocking: call it off the main thread.
 */
public class HttpDownloader {

    /**
     * True when the file was saved. A failed download leaves no file behind.
     */
    public static boolean download(String url) {
        if (url == null || GlobalConstants.AD_CACHE_DIR == null) {
            return false;
        }
        File dir = new File(GlobalConstants.AD_CACHE_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File target = new File(dir, url.substring(url.lastIndexOf("/") + 1));
        File temp = new File(dir, target.getName() + ".tmp");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(20 * 1000);
            conn.setReadTimeout(20 * 1000);
            conn.setRequestMethod("GET");
            if (conn.getResponseCode() != 200) {
                return false;
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return temp.renameTo(target);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            temp.delete();
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
