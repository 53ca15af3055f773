/*
 * Glide transformation that crops to a circle and draws a stroked ring on top. transform takes the
 * circle from TransformationUtils.circleCrop, draws on that same bitmap and returns it. equals,
 * hashCode and updateDiskCacheKey all depend on borderWidth and borderColor. This keeps Glide's
 * memory and disk caches from mixing results for different borders.
 */
package com.common.util.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Crops the image to a circle and rings it with a border of borderWidth (px) in borderColor
 * (user avatars).
 */
public class RoundBorderTransform extends BitmapTransformation {

    /**
     * ID starts both the hash and the disk cache key; changing it leaves earlier disk cache
     * entries unmatched.
     */
    private static final String ID = "com.common.util.image.RoundBorderTransform";

    private final float borderWidth;
    private final int borderColor;

    public RoundBorderTransform(float borderWidth, int borderColor) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        Canvas canvas = new Canvas(circle);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(borderColor);
        float size = Math.min(circle.getWidth(), circle.getHeight());
        // The stroke is centred on the path, so the radius is pulled in by half the width.
        // Example: a 100 px circle with a 4 px border gets radius 48, and the ring spans 46 to 50,
        // ending at the edge.
        canvas.drawCircle(circle.getWidth() / 2f, circle.getHeight() / 2f, size / 2f - borderWidth / 2f, paint);
        return circle;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundBorderTransform)) {
            return false;
        }
        RoundBorderTransform other = (RoundBorderTransform) o;
        // Exact float comparison, so equal only when both are built from the same width value.
        return other.borderWidth == borderWidth && other.borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal transforms hash alike.
        return ID.hashCode() + Float.floatToIntBits(borderWidth) * 31 + borderColor;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Example: borderWidth 2f and borderColor -1 write the bytes of ID followed by "2.0-1".
        messageDigest.update((ID + borderWidth + borderColor).getBytes(StandardCharsets.UTF_8));
    }
}
