package com.fenvozo.ffmob.common.api;

import android.content.Context;

import org.json.JSONObject;

/**
 * What an ad download needs: the context, the controller that reports and opens pages, the ad's
 * JSON and the tracking parameters (dlcm, dlfm, installed).
 */
class AdLoadRequest {
    final Context context;
    final AdLoadController controller;
    final JSONObject adJson;
    final JSONObject params;

    AdLoadRequest(Context context, JSONObject adJson, JSONObject params) {
        this.context = context;
        this.controller = AdLoadController.getInstance();
        this.adJson = adJson != null ? adJson : new JSONObject();
        this.params = params != null ? params : new JSONObject();
    }
}
