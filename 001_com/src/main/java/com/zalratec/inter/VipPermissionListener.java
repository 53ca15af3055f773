/*
 * Confirming the VIP-permission dialog hands control to ReaderController's handleVipPermission;
 * cancelling does nothing.
 */
package com.zalratec.inter;

import com.ixneren.reader.ui.dialog.ReadVipPermissionDialog;
import com.obsalio.bookreader.manager.external.ReaderController;

class VipPermissionListener implements ReadVipPermissionDialog.PermissionListener {
        final ReaderBridge manager;

        VipPermissionListener(ReaderBridge bridge) {
            manager = bridge;
        }

        @Override
        public void onConfirm() {
            ReaderController.getInstance().handleVipPermission();
        }

        @Override
        public void onCancel() {

        }
    }
