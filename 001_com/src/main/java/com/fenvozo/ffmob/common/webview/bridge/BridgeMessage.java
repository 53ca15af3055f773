package com.fenvozo.ffmob.common.webview.bridge;

import org.json.JSONObject;

/**
 * A message the app sends to a web ad page, e.g. "reload".
 */
public class BridgeMessage {
    private final String action;

    public BridgeMessage(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("action", action);
        } catch (Exception ignored) {
        }
        return json.toString();
    }
}
