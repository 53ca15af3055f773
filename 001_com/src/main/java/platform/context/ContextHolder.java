package platform.context;

import android.content.Context;

import com.ixneren.reader.ui.util.GlobalApp;

/**
 * Hands out the application context to code that has none of its own.
 */
public final class ContextHolder {

    private ContextHolder() {
    }

    /** The application (GlobalApp); null before its onCreate. */
    public static Context getContext() {
        return GlobalApp.getInstance();
    }
}
