/*
 * Builds and sends the welfare POST requests and turns each JSON answer into a Result call. post
 * starts a request with the account's uid and the caller's tag. execute sends it and chooses
 * onResult or onFailure from the answer's code, parsing data into the requested type.
 */
package com.ixneren.welfare.mvp.presenter;

import com.ixneren.dbservice.common.JsonUtil;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.network.UrlManager;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.base.okutil.request.PostRequest;

import org.json.JSONObject;

import java.lang.reflect.Type;

import app.base.net.http.HttpClient;

/**
 * The welfare API calls of the two presenters: a POST with the account's uid, answered by
 * {code, msg, data}; code 0 is success and data is read into the wanted type.
 */
final class WelfareRequest {

    interface Result<T> {
        void onResult(T data);

        void onFailure(String msg);
    }

    private WelfareRequest() {
    }

    static PostRequest<String> post(UrlManager.ApiEndpoints endpoint, Object tag) {
        return HttpClient.<String>post(endpoint.toString())
                .params("uid", String.valueOf(GlobalApp.getInstance().getUserId()), new boolean[0])
                .tag(tag);
    }

    static <T> void execute(PostRequest<String> request, final Type type, final Result<T> result) {
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject json = new JSONObject(response.body());
                    // A missing code reads as -1, so only an explicit 0 counts as success; for
                    // example, code 1 with msg x gives onFailure with x.
                    if (json.optInt("code", -1) != 0) {
                        result.onFailure(json.optString("msg"));
                        return;
                    }
                    Object data = json.opt("data");
                    // Absent data or JSON null data gives onResult(null), so handlers must accept
                    // null. Otherwise the JSON text of data is parsed into type.
                    T value = data == null || data == JSONObject.NULL ? null : JsonUtil.<T>fromJson(data.toString(), type);
                    result.onResult(value);
                } catch (Exception e) {
                    result.onFailure(e.getMessage());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // With no response, or a response without an exception, the failure message is an
                // empty string.
                result.onFailure(response == null || response.getException() == null
                        ? "" : response.getException().getMessage());
            }
        });
    }
}
