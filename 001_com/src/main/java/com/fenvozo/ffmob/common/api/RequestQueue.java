package com.fenvozo.ffmob.common.api;

import com.fenvozo.ffmob.common.network.HttpRequest;
import com.fenvozo.ffmob.common.network.HttpResponse;
import com.fenvozo.ffmob.common.network.NetClient;

import org.json.JSONObject;

/**
 * Sends ApiRequests through NetClient and hands the answer to a JsonResponseListener: a 200
 * answer whose JSON has code 0 (or no code) is a success with its "data" object (or the whole
 * answer when there is none); anything else is an error.
 */
class RequestQueue {

    private RequestQueue() {
    }

    static RequestQueue getInstance() {
        return Holder.INSTANCE;
    }

    void add(ApiRequest request, final JsonResponseListener listener) {
        HttpRequest http = new HttpRequest(request.getUrl(), request.getMethod(), null,
                new HttpRequest.HttpResponseCallback() {
                    @Override
                    public void onResponse(HttpRequest r, HttpResponse response) {
                        JSONObject json = JsonResponseHandler.parse(response);
                        if (json == null) {
                            listener.onError();
                        } else {
                            listener.onSuccess(json);
                        }
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        listener.onError();
                    }
                });
        NetClient.getInstance().execute(http, NetClient.Priority.High);
    }

    private static final class Holder {
        static final RequestQueue INSTANCE = new RequestQueue();
    }
}
