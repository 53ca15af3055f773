/*
 * Runs one GET request on its own thread and reports the outcome to a Handler. Callers set the url
 * and the parameter arrays through the setters before start(), since run reads them once. The
 * constructor flag useHttpRequest chooses between HttpGetter and NetUtil. Either way the reply
 * reaches the handler as a Message whose what is the result code, whose obj is the url, and whose
 * data bundle holds the body under "webContent".
 */
package com.ixneren.readerapi.network;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.common.libraries.log.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class RequestThread extends Thread {

    private Handler handler;
    private String url;
    private boolean cacheFlag;
    private boolean logFlag;
    private Map<String, String> headers;
    private Boolean useHttpRequest;

    private ArrayList<String> stringList;
    private ArrayList<File> files;
    private String[] paramNames;
    private String[] paramValues;

    /**
     * Only handler and the three flags are kept. paramNames and paramValues stay null until set,
     * and while they are null HttpGetter appends no query.
     */
    public RequestThread(Context context, Handler handler, boolean cacheFlag, boolean logFlag, Boolean useHttpRequest) {
        this.handler = handler;
        this.cacheFlag = cacheFlag;
        this.logFlag = logFlag;
        this.useHttpRequest = useHttpRequest;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setStringList(ArrayList<String> stringList) {
        this.stringList = stringList;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getUrl() {
        return url;
    }

    public String[] getParamValues() {
        return paramValues;
    }

    public ArrayList<String> getStringList() {
        return stringList;
    }

    @Override
    public void run() {
        if (useHttpRequest) {
            HttpGetter httpGetter = new HttpGetter();
            int result = httpGetter.requestGet(url, paramNames, paramValues);
            String response = httpGetter.getResponse();
            DebugLog.log(this, "" + response);
            // With no handler the request still runs and its result is only logged.
            if (handler != null) {
                Message msg = handler.obtainMessage();
                Bundle data = new Bundle();
                data.putString("webContent", response);
                msg.setData(data);
                // what carries HttpGetter's code, 200 or -1, so the handler can check for success
                // before reading webContent, which is null on failure because this getter is new.
                msg.what = result;
                msg.obj = url;
                handler.sendMessage(msg);
            }
        } else {
            // NetUtil's result code and response are passed on in the same way as in the
            // HttpGetter branch.
            NetUtil netUtil = new NetUtil();

            int requestResult = netUtil.request(url, paramNames, paramValues);
            System.out.println("url:" + url);

            String webData = netUtil.getResponse();
            Log.d("get response data", "" + webData);
            if (handler != null) {
                Message msg = handler.obtainMessage();
                Bundle data = new Bundle();
                data.putString("webContent", webData);
                msg.setData(data);
                msg.obj = url;
                msg.what = requestResult;
                handler.sendMessage(msg);
            }
        }
    }

    public void setParamNames(String[] paramNames) {
        this.paramNames = paramNames;
    }

    public String[] getParamNames() {
        return paramNames;
    }

    public void setParamValues(String[] paramValues) {
        this.paramValues = paramValues;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public ArrayList<File> getFiles() {
        return files;
    }

    public void setFiles(ArrayList<File> files) {
        this.files = files;
    }
}
