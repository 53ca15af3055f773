package com.ixneren.readerapi.network;

import java.io.IOException;

import app.base.net.http.HttpClient;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts a binary body to the server and waits for the answer (call it off the main thread).
 */
public class AdLoadCallback {

    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    /** POSTs data to url; an answer other than 2xx, or no answer, is an ErrorMsgException. */
    public static void send(String url, byte[] data) throws ErrorMsgException {
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(OCTET_STREAM, data == null ? new byte[0] : data))
                .build();
        try (Response response = HttpClient.getInstance().getOkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new ErrorMsgException("HTTP " + response.code());
            }
        } catch (IOException e) {
            throw new ErrorMsgException(e.toString());
        }
    }
}
