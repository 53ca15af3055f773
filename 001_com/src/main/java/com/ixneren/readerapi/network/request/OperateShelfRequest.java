package com.ixneren.readerapi.network.request;

import com.cysanor.base.okutil.convert.StringConvert;
import com.cysanor.base.okutil.model.Response;
import com.ixneren.dbservice.aidl.OperateShelfInfo;
import com.ixneren.dbservice.common.JsonUtil;
import com.ixneren.readerapi.network.UrlManager;

import java.util.List;

import app.base.net.http.HttpClient;

/**
 * Blocking requests of the bookshelf and the reader; call them off the main thread. The content
 * requests answer the file's text, or a text starting with "Exception" when it could not be had.
 */
public class OperateShelfRequest {

    private static final String EXCEPTION = "Exception";

    /**
     * A chapter file from the CDN host. url is the file's path under the host, or a whole URL;
     * the book id goes with it as "bookId".
     */
    public static String requestContent(String bookId, String url) {
        return getText(fullUrl(UrlManager.ApiEndpoints.cdnHost().getDomainName(), url), bookId);
    }

    /**
     * The same file from the S3 host, for when the CDN failed.
     */
    public static String requestContentBackup(String bookId, String url) {
        return getText(fullUrl(UrlManager.ApiEndpoints.s3Host().getDomainName(), url), bookId);
    }

    /**
     * Posts the shelf operations to the shelf sync API ("books", as JSON) and answers the
     * response body, or null when the request failed.
     */
    public static String syncShelf(List<OperateShelfInfo> operateInfos) {
        try {
            Response<String> response = HttpClient.<String>post(UrlManager.ApiEndpoints.getShelfSyncUrl().toString())
                    .params("books", JsonUtil.toJson(operateInfos))
                    .converter(new StringConvert())
                    .adapt()
                    .execute();
            return response.body();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String fullUrl(String host, String url) {
        if (url == null) {
            return null;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return host + (url.startsWith("/") ? "" : "/") + url;
    }

    private static String getText(String url, String bookId) {
        if (url == null) {
            return EXCEPTION + ": no url";
        }
        try {
            Response<String> response = HttpClient.<String>get(url)
                    .params("bookId", bookId == null ? "" : bookId)
                    .converter(new StringConvert())
                    .adapt()
                    .execute();
            if (response.getException() != null) {
                return EXCEPTION + ": " + response.getException().getMessage();
            }
            return response.body();
        } catch (Exception e) {
            e.printStackTrace();
            return EXCEPTION + ": " + e.getMessage();
        }
    }
}
