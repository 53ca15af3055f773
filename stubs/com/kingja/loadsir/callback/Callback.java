// Stand-in for LoadSir (com.kingja.loadsir): a page state; here only its reload listener is used.
package com.kingja.loadsir.callback;

import android.view.View;

public abstract class Callback {
    /** Called when the user taps the state view shown over the target. */
    public interface OnReloadListener {
        void onReload(View view);
    }
}
