package com.ixneren.reader.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.LruCache;

import com.ixneren.dbservice.aidl.ShelfBookGroup;
import com.ixneren.readerapi.utils.DeviceUtils;

import java.io.File;

/**
 * Shelf covers: a memory cache of cover bitmaps by image path, the generated covers of groups
 * and of books without one, and the margins of the shelf cover frame.
 */
public class BitmapUtil {

    private static final int COVER_WIDTH_DP = 90;
    private static final int COVER_HEIGHT_DP = 120;

    private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private static final java.util.Set<String> groupKeys = new java.util.HashSet<>();
    private static Bitmap defaultCover;

    /**
     * The cover for an image path: from the cache, else read from a local file. Null for a
     * remote image that is not cached.
     */
    public static Bitmap getCachedCover(String imagePath) {
        if (imagePath == null || imagePath.length() == 0) {
            return null;
        }
        Bitmap bitmap = cache.get(imagePath);
        if (bitmap != null && !bitmap.isRecycled()) {
            return bitmap;
        }
        File file = new File(imagePath);
        if (!file.isFile()) {
            return null;
        }
        bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap != null) {
            cache.put(imagePath, bitmap);
        }
        return bitmap;
    }

    /**
     * A plain cover for a group, cached under the group's image path.
     */
    public static Bitmap createGroupCover(ShelfBookGroup group) {
        Bitmap bitmap = drawCover(Color.rgb(0xE8, 0xE4, 0xDC));
        String key = group == null ? null : group.getBookImg();
        if (key != null && key.length() > 0) {
            cache.put(key, bitmap);
            synchronized (groupKeys) {
                groupKeys.add(key);
            }
        }
        return bitmap;
    }

    public static Bitmap getDefaultCover() {
        if (defaultCover == null || defaultCover.isRecycled()) {
            defaultCover = drawCover(Color.rgb(0xDD, 0xDD, 0xDD));
        }
        return defaultCover;
    }

    private static Bitmap drawCover(int color) {
        int width = Math.max(1, DeviceUtils.dipToPx(COVER_WIDTH_DP));
        int height = Math.max(1, DeviceUtils.dipToPx(COVER_HEIGHT_DP));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(1, DeviceUtils.dipToPx(1)));
        paint.setColor(Color.rgb(0xC8, 0xC4, 0xBC));
        canvas.drawRect(0, 0, width - 1, height - 1, paint);
        return bitmap;
    }

    /**
     * Called when a book of a group changed: drops the generated group covers, so they are made
     * again the next time they are shown.
     */
    public static void refreshGroup(Object groupId) {
        synchronized (groupKeys) {
            for (String key : groupKeys) {
                cache.remove(key);
            }
            groupKeys.clear();
        }
    }

    public static void clear() {
        cache.evictAll();
        synchronized (groupKeys) {
            groupKeys.clear();
        }
        defaultCover = null;
    }

    public static int getShelfOffset() {
        return 0;
    }

    public static int getUpdateTipTopMargin() {
        return DeviceUtils.dipToPx(2);
    }

    public static int getUpdateTipRightMargin() {
        return DeviceUtils.dipToPx(2);
    }

    public static int getCoverTopMargin() {
        return DeviceUtils.dipToPx(4);
    }

    public static int getCoverRightMargin() {
        return DeviceUtils.dipToPx(4);
    }

    public static int getCoverBottomMargin() {
        return DeviceUtils.dipToPx(8);
    }
}
