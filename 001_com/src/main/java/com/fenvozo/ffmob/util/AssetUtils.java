package com.fenvozo.ffmob.util;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the SDK's images bundled in the app's assets (e.g. "imgs/v_close.png").
 */
public class AssetUtils {

    private AssetUtils() {
    }

    /** The asset's stream, or null when it is missing. */
    public static InputStream openAsset(Context context, String path) {
        try {
            return context.getAssets().open(path);
        } catch (IOException e) {
            Log.w("AssetUtils", "no asset " + path);
            return null;
        }
    }
}
