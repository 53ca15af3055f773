/*
 * A plain AppCompatSeekBar for the player screen. All three constructors only pass their arguments
 * up, so it draws and behaves as the stock seek bar.
 */
package com.sellaro.iaashow.app.ui.activity.player.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Progress bar of the player screen.
 */
public class PlayerSeekBar extends AppCompatSeekBar {

    public PlayerSeekBar(Context context) {
        super(context);
    }

    public PlayerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
