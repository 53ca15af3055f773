/*
 * Downloads an APK on a background thread from the first URL argument into DOWNLOAD_DIR as
 * <channel>.apk, replacing any existing file. Start, text progress and the boolean result reach
 * DownloadListener2. AsyncTask runs onPreExecute, doInBackground, onProgressUpdate and
 * onPostExecute in that order, with all but doInBackground on the main thread. endType tracks the
 * state so callers can poll getEndType.
 */
package com.ixneren.reader.ui.util;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ixneren.readerapi.common.GlobalConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadUpdateTask extends AsyncTask<String, String, Boolean> {
    //下载监听器
    private DownloadListener2 listener;
    //下载结果    -1 未开始，0 下载中，1 成功  2失败
    private int endType = -1;

    public int getEndType() {
        return endType;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        endType = -1;
        if (listener != null) {
            listener.onStart();
        }
    }

    /**
     * 设置监听器
     */
    public void setDownloadUpdateTaskListener(DownloadListener2 downloadUpdateTaskListener) {
        this.listener = downloadUpdateTaskListener;
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        endType = 0;
        boolean success = false;
        publishProgress("\u6b63\u5728\u4e0b\u8f7d... 0 %");
        String url = strings[0];
        // An empty URL fails before any connection is opened.
        if (TextUtils.isEmpty(url)) {
            endType = 2;
            return false;
        }
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            URL u = new URL(url);
            URLConnection connection = u.openConnection();
            // Connect and read each time out after 5 seconds.
            connection.setConnectTimeout(5 * 1000);
            connection.setReadTimeout(5 * 1000);
            connection.connect();
            is = connection.getInputStream();
            // getContentLength gives -1 when the server sends no length, and the percent below is
            // computed from this value.
            long len = connection.getContentLength();
            File file = new File(GlobalConstants.DOWNLOAD_DIR + "/");
            if (!file.exists()) {
                file.mkdirs();
            }
            // The file name comes from the channel, so each download overwrites the previous APK
            // for that channel.
            File temp = new File(GlobalConstants.DOWNLOAD_DIR + "/" + GlobalApp.getInstance().getChannel2() + ".apk");
            if (temp.exists()) {
                temp.delete();
            }
            temp.createNewFile();
            fos = new FileOutputStream(temp);
            long downloadLen = 0;
            byte buf[] = new byte[1024 * 100];
            int read = -1;
            while (true) {
                read = is.read(buf);
                downloadLen += read;
                if (read < 0)
                    break;
                fos.write(buf, 0, read);
                // Example: len 2,000,000 and downloadLen 500,000 publish 25%.
                publishProgress("\u6b63\u5728\u4e0b\u8f7d..." + (int) ((downloadLen * 100) / len) + "%");
            }
            fos.flush();
            fos.close();
            is.close();
            success = true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
        } finally {
            // Closes the streams again whatever happened; a second close on streams already closed
            // above is harmless.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // 100% is published even when the download failed, so the result passed to onFinish
        // decides success.
        publishProgress("\u6b63\u5728\u4e0b\u8f7d...100%");
        return success;
    }

    @Override
    protected void onPostExecute(Boolean b) {
        // A cancelled task is marked failed and the listener is not told.
        if (isCancelled()) {
            endType = 2;
            return;
        }
        endType = b ? 1 : 2;
        if (listener != null) {
            listener.onFinish(b);
        }
    }

    @Override
    protected void onProgressUpdate(String... value) {
        if (listener != null) {
            listener.onProgress(value);
        }
    }

    /**
     * 监听器
     */
    public interface DownloadListener2 {
        void onStart();

        void onFinish(Boolean success);

        void onProgress(String... values);
    }
}
