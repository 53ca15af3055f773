package com.obsalio.bookreader.manager.menu;

import com.obsalio.bookreader.manager.external.ReaderController;

/**
 * Runs shortly after switching volume-key turning on was intercepted by the host's ad: the switch
 * goes back to off, so the option stays as stored until the user switches again.
 */
class VoiceSwitchDelayTask implements Runnable {

    final VoiceSwitchListener listener;

    VoiceSwitchDelayTask(VoiceSwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ReadMoreMenuView moreMenu = listener.moreMenu;
        if (moreMenu != null && moreMenu.voiceSwitch.isChecked()) {
            moreMenu.voiceSwitch.setOnCheckedChangeListener(null);
            moreMenu.voiceSwitch.setChecked(ReaderController.getInstance().isVolumeTagEnabled());
            moreMenu.voiceSwitch.setOnCheckedChangeListener(listener);
        }
    }
}
