// Stand-in for the Umeng push SDK: one push message, as handed to the app's handlers, read from the
// message's JSON: msg_id, display_type ("notification" or "custom"), body {title, text, ticker,
// builder_id, after_open, url, activity, custom} and extra {key: value}.
package com.umeng.message.entity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {
    public String msg_id;
    public String display_type;
    public String title;
    public String text;
    public String ticker;
    public int builder_id;
    public String after_open;
    public String url;
    public String activity;
    public String custom;
    public Map<String, String> extra;
    private final JSONObject raw;

    public UMessage(JSONObject json) {
        raw = json;
        msg_id = json.optString("msg_id");
        display_type = json.optString("display_type", "notification");
        JSONObject body = json.optJSONObject("body") == null ? new JSONObject() : json.optJSONObject("body");
        title = body.optString("title");
        text = body.optString("text");
        ticker = body.optString("ticker", title);
        builder_id = body.optInt("builder_id");
        after_open = body.optString("after_open", "go_app");
        url = body.optString("url");
        activity = body.optString("activity");
        custom = body.optString("custom");
        JSONObject extras = json.optJSONObject("extra");
        if (extras != null) {
            extra = new HashMap<>();
            for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extra.put(key, extras.optString(key));
            }
        }
    }

    /** The message as it arrived. */
    public JSONObject getRaw() {
        return raw;
    }

    @Override
    public String toString() {
        return "UMessage{" + msg_id + ", " + title + ", " + extra + "}";
    }
}
