/*
 * Runs on the main thread, posted by showCoverBitmap, to put a loaded bitmap into the owner's
 * cover view and make that view visible.
 */
package com.fenvozo.ffmob.video.drawvideo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

class CoverImageShower implements Runnable {
    final VideoAdView owner;
    final Bitmap bitmap;

    CoverImageShower(VideoAdView owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        try {
            // The owner's context may not be an Activity; the cover is shown either way.
            Activity activity = this.owner.context instanceof Activity ? (Activity)this.owner.context : null;
            Log.e("devtag", this.bitmap.getWidth()+"     "+this.bitmap.getHeight());
            this.owner.coverView.setImageBitmap(this.bitmap);
            // FIT_XY scales each axis on its own, so the cover fills the view even when the aspect
            // ratios differ.
            this.owner.coverView.setScaleType(ImageView.ScaleType.FIT_XY);
            this.owner.coverView.setVisibility(View.VISIBLE);
        } catch (Throwable t) {
        }

    }
}
