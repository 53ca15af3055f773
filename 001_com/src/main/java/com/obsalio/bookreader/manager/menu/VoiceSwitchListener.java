/*
 * Handles the volume-key switch in the more menu. It turns the volume tag on or off through
 * ReaderController and logs the choice, unless an ad must be shown first.
 */
package com.obsalio.bookreader.manager.menu;

import android.os.Handler;

import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreader.manager.external.ReaderController;
import com.widget.SwitchButton;

class VoiceSwitchListener implements SwitchButton.OnCheckedChangeListener {

    final ReadMoreMenuView moreMenu;

    VoiceSwitchListener(ReadMoreMenuView readMoreMenuView) {
        moreMenu = readMoreMenuView;
    }

    @Override
    public void onCheckedChanged(SwitchButton switchButton, boolean isOpen) {
        // Turning on when the controller asks for the volume ad hands off to VoiceSwitchDelayTask
        // after 100 ms, without enabling the tag here. The Handler uses the calling thread's
        // looper, so this callback must run on a looper thread.
        if (isOpen && ReadApplication.getReaderController().shouldShowVolumeAd(moreMenu.getContext())) {
            new Handler().postDelayed(new VoiceSwitchDelayTask(this), 100);
        } else {
            ReaderController.getInstance().setVolumeTagEnabled(isOpen);
            ReadApplication.getBookOperator().onBookFlag("voice_click","is_open",isOpen);
        }
    }
}
