package com.fenvozo.ffmob.common.webview.eventbus;

/**
 * Receives the events of a web ad page, on the main thread.
 */
public interface WebEventHandler {
    void onEvent(WebEvent webEvent);
}
