/*
 * Performs a blocking HTTP GET with optional query parameters and keeps the UTF-8 body of a 200
 * reply in a field that getResponse reads after requestGet returns.
 */
package com.ixneren.readerapi.network;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpGetter {

    private String response;

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    /**
     * Returns 200 only when the server answers 200 and the body is read; any other status or any
     * exception gives -1 and leaves response as it was.
     */
    public int requestGet(String url, String[] names, String[] values) {
        int result = -1;
        HttpURLConnection conn = null;
        URL urls = null;
        String params = "?";
        try {
            StringBuilder urlBuild = new StringBuilder(url);
            if (names != null && values != null && names.length > 0 && values.length > 0) {
                // Picks & when the url already has a query, so "a?x=1" with name p and value v
                // becomes "a?x=1&p=v". Each pair adds a trailing &, which deleteCharAt removes.
                // values must be at least as long as names, or the out-of-range index lands in the
                // catch and the call returns -1.
                urlBuild.append(url.contains("?") ? "&" : params);
                for (int i = 0; i < names.length; i++) {
                    urlBuild.append(names[i]).append("=").append(values[i]).append("&");
                }
                urlBuild.deleteCharAt(urlBuild.length() - 1);
            }

            urls = new URL(urlBuild.toString());
            conn = (HttpURLConnection) urls.openConnection();
            conn.setConnectTimeout(20 * 1000);
            conn.setRequestMethod("GET");
            int responseCode = conn.getResponseCode();
            if (responseCode == 200) {
                InputStream is = conn.getInputStream();
                try {
                    setResponse(readStream(is));
                    result = 200;
                } finally {
                    is.close();
                }
            }

        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    /**
     * Joins lines with their line breaks dropped. A read failure is rethrown unchecked, so the
     * catch in requestGet turns it into -1.
     */
    private String readStream(InputStream is) {
        String text = "";
        try {
            InputStreamReader isr = new InputStreamReader(is, "utf-8");
            BufferedReader reader = new BufferedReader(isr);
            String line = null;
            while ((line = reader.readLine()) != null) {
                text += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return text;
    }
}
