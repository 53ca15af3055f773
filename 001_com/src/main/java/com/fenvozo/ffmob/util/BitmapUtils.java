package com.fenvozo.ffmob.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes the SDK's bundled images.
 */
public class BitmapUtils {

    private BitmapUtils() {
    }

    /** Decodes and closes the stream; null for a null stream or undecodable data. */
    public static Bitmap decodeStream(InputStream in) {
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
