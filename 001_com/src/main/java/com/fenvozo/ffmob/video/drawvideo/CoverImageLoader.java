/*
 * Loads an ad's cover image off the main thread. It first checks the disk cache, keyed by
 * HashUtils.md5 of the image URL. On a miss it downloads and decodes the image, hands it to the
 * owner for display, and then writes it to the cache.
 */
package com.fenvozo.ffmob.video.drawvideo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fenvozo.ffmob.util.HashUtils;

import java.io.InputStream;
import java.net.URL;

class CoverImageLoader implements Runnable {
    final VideoAdView owner;

    CoverImageLoader(VideoAdView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String coverImg = this.owner.ad.getImg();
        String cacheKey = HashUtils.md5(coverImg);
        Bitmap bitmap = this.owner.loadCachedBitmap(cacheKey);

        try {
            // A miss covers both a missing cache file and one that BitmapFactory could not decode,
            // so either case fetches the image again.
            if (bitmap == null) {
                URL url = new URL(coverImg);
                InputStream in = url.openConnection().getInputStream();
                Bitmap downloadBitmap;
                try {
                    downloadBitmap = BitmapFactory.decodeStream(in);
                } finally {
                    // The close sits in finally so the connection stream is released even if
                    // decoding throws.
                    in.close();
                }
                // The image is shown before it is saved, so the disk write does not delay display.
                // A null decode result is dropped here and fails inside saveCoverBitmap, which
                // then deletes the file.
                this.owner.showCoverBitmap(downloadBitmap);
                this.owner.saveCoverBitmap(downloadBitmap, cacheKey);
            } else {
                this.owner.showCoverBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
