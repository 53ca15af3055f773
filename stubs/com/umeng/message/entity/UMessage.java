// Stand-in for the Umeng push SDK: one push message, as handed to the app's handlers.
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {
    public String msg_id;
    public String title;
    public String text;
    public String ticker;
    public int builder_id;
    public Map<String, String> extra;

    @Override
    public String toString() {
        return "UMessage{" + msg_id + ", " + title + ", " + extra + "}";
    }
}
