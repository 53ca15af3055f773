// Stand-in for the Baidu Mobads ad SDK: keeps the rendered feed video views.
package com.baidu.mobads.sdk.api;

import java.util.ArrayList;
import java.util.List;

public class XNativeViewManager {
    private static final XNativeViewManager INSTANCE = new XNativeViewManager();
    private final List<XNativeView> views = new ArrayList<>();

    public static XNativeViewManager getInstance() {
        return INSTANCE;
    }

    void addNativeView(XNativeView view) {
        if (!views.contains(view)) {
            views.add(view);
        }
    }

    public void removeNativeView(XNativeView view) {
        views.remove(view);
    }
}
