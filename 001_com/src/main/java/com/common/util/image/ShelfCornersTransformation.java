/*
 * Glide transformation for shelf covers. It paints the source through a clamped BitmapShader into
 * a rounded rectangle on a pooled bitmap of the source's own size. The corners and the margin band
 * are left transparent. outWidth and outHeight are ignored. equals, hashCode and
 * updateDiskCacheKey take their identity from radius and margin.
 */
package com.common.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Rounds the four corners of a cover with radius (px), drawn inset by margin (px) on every side.
 */
class ShelfCornersTransformation extends BitmapTransformation {

    private static final String ID = "com.common.util.image.ShelfCornersTransformation";

    private final int radius;
    private final int margin;

    ShelfCornersTransformation(int radius, int margin) {
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Glide's pool.get, unlike getDirty, returns a cleared bitmap, so pixels outside the
        // rounded rectangle stay transparent.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Marks the bitmap as having alpha so the cleared corners show through instead of being
        // treated as opaque.
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader maps source pixels one to one from the origin, so the inset rectangle shows
        // the source's middle, not a scaled copy.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Example: a 200 x 300 cover with margin 4 is drawn in (4, 4, 196, 296).
        RectF rect = new RectF(margin, margin, width - margin, height - margin);
        canvas.drawRoundRect(rect, radius, radius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ShelfCornersTransformation)) {
            return false;
        }
        ShelfCornersTransformation other = (ShelfCornersTransformation) o;
        return other.radius == radius && other.margin == margin;
    }

    @Override
    public int hashCode() {
        // Example: radius 8 and margin 4 give ID.hashCode() + 8040.
        return ID.hashCode() + radius * 1000 + margin * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Example: radius 8 and margin 4 write the bytes of ID followed by "84".
        messageDigest.update((ID + radius + margin).getBytes(StandardCharsets.UTF_8));
    }
}
