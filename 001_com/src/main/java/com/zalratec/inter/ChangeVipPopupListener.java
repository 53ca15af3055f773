/*
 * Opens the VIP center, using the stored reader activity as context, whenever the VIP-change popup
 * reports a result, whether or not isClickBuy is set.
 */
package com.zalratec.inter;

import android.content.Context;

import com.ixneren.reader.ui.IntentNavigator;
import com.ixneren.reader.ui.dialog.ChangeVipPopup;
import com.obsalio.bookreader.activity.vp.ReaderActivity2;

class ChangeVipPopupListener implements ChangeVipPopup.Listener {
        final ReaderBridge outerRef;
        final ReaderActivity2 context;

        ChangeVipPopupListener(ReaderBridge outerRef, ReaderActivity2 context) {
            this.outerRef = outerRef;
            this.context = context;
        }

        @Override
        public void onResult(boolean isClickBuy) {
            IntentNavigator.openVipCenter((Context) context);
        }
    }
