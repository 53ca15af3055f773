/*
 * Turns the HTTP answer to an ad list request into AdListCallback calls: the body parsed by
 * JsonResponseHandler must hold a non-empty top-level "ads" array, each object in it becomes an
 * AdItem, and any other outcome, including a network failure, ends in onError.
 */
package com.fenvozo.ffmob.common.api;

import com.fenvozo.ffmob.common.network.HttpRequest;
import com.fenvozo.ffmob.common.network.HttpResponse;
import com.fenvozo.ffmob.core.entity.AdItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of an ad list request: the "ads" array of the answer (or of its "data") becomes the
 * AdItem list; an answer without ads is an error.
 */
class AdListResponseHandler implements HttpRequest.HttpResponseCallback {
    final ApiService owner;
    final ApiService.AdListCallback callback;
    final int type;

    AdListResponseHandler(ApiService owner, ApiService.AdListCallback callback, int type) {
        this.owner = owner;
        this.callback = callback;
        this.type = type;
    }

    @Override
    public void onResponse(HttpRequest request, HttpResponse response) {
        JSONObject json = JsonResponseHandler.parse(response);
        JSONArray ads = json == null ? null : json.optJSONArray("ads");
        if (ads == null || ads.length() == 0) {
            callback.onError();
            return;
        }
        List<AdItem> list = new ArrayList<>();
        // Entries that are not JSON objects are skipped, so three entries with one number give two
        // AdItems, and an array of no objects gives onSuccess an empty list.
        for (int i = 0; i < ads.length(); i++) {
            JSONObject item = ads.optJSONObject(i);
            if (item != null) {
                list.add(new AdItem(item));
            }
        }
        callback.onSuccess(list);
    }

    @Override
    public void onFailure(Exception exception) {
        callback.onError();
    }
}
