package com.fenvozo.ffmob.common.api;

import com.fenvozo.ffmob.common.network.HttpRequest;
import com.fenvozo.ffmob.common.network.HttpResponse;

import org.json.JSONObject;

/**
 * Answer of ApiService.fetchJson: the "data" object of a successful answer goes to onSuccess;
 * a failed or unreadable answer to onFail with its status code.
 */
class JsonResponseHandler implements HttpRequest.HttpResponseCallback {
    final ApiService owner;
    final ApiService.JsonCallback callback;

    JsonResponseHandler(ApiService owner, ApiService.JsonCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    /**
     * The usable JSON of an answer: null unless the status is 200 and the body is a JSON object
     * with code 0 or no code; its "data" object when it has one, else the whole object.
     */
    static JSONObject parse(HttpResponse response) {
        if (response.getStatusCode() != 200) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(response.getBody());
            if (json.has("code") && json.optInt("code", -1) != 0) {
                return null;
            }
            JSONObject data = json.optJSONObject("data");
            return data != null ? data : json;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onResponse(HttpRequest request, HttpResponse response) {
        JSONObject json = parse(response);
        if (json == null) {
            callback.onFail(response.getStatusCode(), "bad response");
        } else {
            callback.onSuccess(json);
        }
    }

    @Override
    public void onFailure(Exception exception) {
        callback.onFail(-1, String.valueOf(exception));
    }
}
