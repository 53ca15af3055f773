package com.obsalio.bookreader.animation.automatic;

import android.widget.SeekBar;

/** The speed slider of the panel: the speed is stored when the finger lets go. */
class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

    final AutomaticTurnPanel panel;

    ProgressSeekListener(AutomaticTurnPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (panel.controller != null) {
            panel.controller.setProgress(seekBar.getProgress());
        }
    }
}
