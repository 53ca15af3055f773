/*
 * Toggles the sound of VideoAdView on each click. It flips the shared muted flag, applies volume 0
 * or 1 to the player if there is one, and swaps the button's bitmap to the matching asset.
 */
package com.fenvozo.ffmob.video;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.fenvozo.ffmob.util.AssetUtils;
import com.fenvozo.ffmob.util.BitmapUtils;

/**
 * The sound button of VideoAdView: switches between muted and sound on, for the player and the
 * button image.
 */
class BannerClickListener implements View.OnClickListener {
    final VideoAdView view;
    final ImageView button;
    final Context context;

    BannerClickListener(VideoAdView view, ImageView button, Context context) {
        this.view = view;
        this.button = button;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        boolean mute = !view.muted.get();
        view.muted.set(mute);
        // Before preparation there is no player yet, so only the flag is kept; the prepared
        // listener applies it later.
        if (view.mediaPlayer != null) {
            float volume = mute ? 0f : 1f;
            view.mediaPlayer.setVolume(volume, volume);
        }
        String icon = mute ? view.getSoundOffIcon(context) : view.getSoundOnIcon(context);
        button.setImageBitmap(BitmapUtils.decodeStream(AssetUtils.openAsset(context, icon)));
    }
}
