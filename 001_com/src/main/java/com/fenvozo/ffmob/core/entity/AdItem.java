package com.fenvozo.ffmob.core.entity;

import org.json.JSONObject;

/**
 * One entry of the ad list the ad server sends, kept as its JSON.
 */
public class AdItem {
    private final JSONObject json;

    public AdItem(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }
}
