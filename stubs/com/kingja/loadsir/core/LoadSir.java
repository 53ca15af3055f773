// Stand-in for LoadSir (com.kingja.loadsir): registers a target view and returns the LoadService that shows the loading state over it.
package com.kingja.loadsir.core;

import android.view.View;

import com.kingja.loadsir.callback.Callback;

public class LoadSir {
    private static final LoadSir DEFAULT = new LoadSir();

    private LoadSir() {
    }

    public static LoadSir getDefault() {
        return DEFAULT;
    }

    public LoadService<Object> register(View target, Callback.OnReloadListener onReloadListener) {
        return new LoadService<>(target, onReloadListener);
    }
}
