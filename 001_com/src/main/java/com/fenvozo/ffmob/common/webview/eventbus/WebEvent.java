package com.fenvozo.ffmob.common.webview.eventbus;

/**
 * An event a web ad page sent to the app, by name.
 */
public class WebEvent {
    private final String name;

    public WebEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
