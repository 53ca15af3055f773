/*
 * Builds an URL-encoded form body, POSTs it with HttpURLConnection, and blocks until the answer
 * comes. The status decides the return value, and on 200 the body is read into an instance field
 * that getResponse returns later. One instance keeps one response, so a failing request leaves
 * whatever an earlier call stored.
 */
package com.ixneren.readerapi.network;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Form POST, the counterpart of HttpGetter: request returns 200 when the server answered with it,
 * else -1, and getResponse gives the body.
 */
public class NetUtil {

    /**
     * Null until a request gets a 200; only a 200 overwrites it, and a failure never clears it.
     */
    private String response;

    public String getResponse() {
        return response;
    }

    public int request(String url, String[] names, String[] values) {
        int result = -1;
        HttpURLConnection conn = null;
        try {
            StringBuilder body = new StringBuilder();
            if (names != null && values != null) {
                // Pairs the arrays by index and stops at the shorter one, so names {a, b} with
                // values {"1"} give "a=1".
                for (int i = 0; i < names.length && i < values.length; i++) {
                    if (body.length() > 0) {
                        body.append("&");
                    }
                    // A null value becomes "a=", and URLEncoder turns a space into "+", so the
                    // value "x y" is sent as "x+y".
                    body.append(URLEncoder.encode(names[i], "UTF-8")).append("=")
                            .append(URLEncoder.encode(values[i] == null ? "" : values[i], "UTF-8"));
                }
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(20 * 1000);
            conn.setReadTimeout(20 * 1000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            OutputStream os = conn.getOutputStream();
            // The body is written before getResponseCode, which is the call that waits for the
            // server.
            os.write(body.toString().getBytes("UTF-8"));
            os.close();
            // Any other status, another 2xx included, returns -1 and reads no body.
            if (conn.getResponseCode() == 200) {
                response = readStream(conn.getInputStream());
                result = 200;
            }
        } catch (Exception e) {
            // A bad URL, a timeout or a broken connection all end here and give -1.
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    private String readStream(InputStream is) throws Exception {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf-8"));
        String line;
        // readLine drops the line breaks, so a body of several lines comes back joined with
        // nothing between them.
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        reader.close();
        return sb.toString();
    }
}
