package com.fenvozo.ffmob.common.api;

import org.json.JSONObject;

/**
 * Receives the JSON answer of a request queued on RequestQueue, or that none usable came.
 */
interface JsonResponseListener {
    void onSuccess(JSONObject json);

    void onError();
}
