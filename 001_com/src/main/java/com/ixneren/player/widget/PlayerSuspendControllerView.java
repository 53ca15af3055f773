package com.ixneren.player.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cysanor.player.player.AdLoadCallback;
import com.cysanor.player.player.AudioPlayer;
import com.cysanor.player.player.PlayerManagerCenter;
import com.ixneren.player.manager.PlayerSuspendControllerManagerCenter;

/**
 * The small floating "listening" control the reader shows over its page while a book is played.
 * It is visible only while the player plays; pause and close hide it, release unhooks it.
 */
public class PlayerSuspendControllerView extends FrameLayout implements AdLoadCallback {

    private final TextView label;

    public PlayerSuspendControllerView(Context context) {
        super(context);
        label = new TextView(context);
        label.setText("听书中");
        label.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        label.setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        label.setPadding(pad * 2, pad, pad * 2, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC333333"));
        bg.setCornerRadius(pad * 3);
        label.setBackground(bg);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(AudioPlayer.getInstance(context).isPlaying() ? VISIBLE : GONE);
        PlayerManagerCenter.getInstance().addListener(this);
        PlayerSuspendControllerManagerCenter.getInstance().register(this);
    }

    @Override
    public void onPlayStateChanged(boolean isPlaying) {
        post(() -> setVisibility(isPlaying ? VISIBLE : GONE));
    }

    /** The reader pauses: the control hides until the player plays again. */
    public void pause() {
        setVisibility(GONE);
    }

    /** The player was closed. */
    public void close() {
        setVisibility(GONE);
    }

    /** The reader closes: the control stops listening to the player. */
    public void release() {
        PlayerManagerCenter.getInstance().removeListener(this);
        PlayerSuspendControllerManagerCenter.getInstance().unregister(this);
    }
}
