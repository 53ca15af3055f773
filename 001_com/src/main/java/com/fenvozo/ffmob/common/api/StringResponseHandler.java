package com.fenvozo.ffmob.common.api;

import com.fenvozo.ffmob.common.network.HttpRequest;
import com.fenvozo.ffmob.common.network.HttpResponse;

/**
 * Answer of ApiService.fetchString: the body of a 200 answer, else an error.
 */
class StringResponseHandler implements HttpRequest.HttpResponseCallback {
    final ApiService owner;
    final ApiService.StringCallback callback;

    StringResponseHandler(ApiService owner, ApiService.StringCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(HttpRequest request, HttpResponse response) {
        if (response.getStatusCode() != 200) {
            callback.onError();
            return;
        }
        try {
            callback.onSuccess(response.getBody());
        } catch (Exception e) {
            callback.onError();
        }
    }

    @Override
    public void onFailure(Exception exception) {
        callback.onError();
    }
}
