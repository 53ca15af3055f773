/*
 * Shows the activity's daily sign-in dialog when an ad action starts or ends. Each callback loads
 * the stored sign-in result and the activity's "from" value into the dialog, then shows it over
 * the activity.
 */
package com.ixneren.welfare.activity;

import com.ixneren.welfare.entity.SignInGivingInfo;
import com.cysanor.library.dialog.XPopup;

import ad.loader.gdt.GdtAdActionListener;

class SignInDialogListener implements GdtAdActionListener {
    final SignInGivingInfo info;
    final SignInDetailActivity activity;


    SignInDialogListener(SignInDetailActivity activity, SignInGivingInfo info) {
        this.activity = activity;
        this.info = info;
    }


    @Override
    public void onActionStart(Object... args) {
        this.activity.mSignInDialog.setSignInData(info, activity.from);
        // Only the start path turns on the ad view; the end path shows the dialog without it.
        this.activity.mSignInDialog.showAdView();
        new XPopup.Builder(this.activity)
                .asCustom(this.activity.mSignInDialog)
                .show();
    }

    @Override
    public void onActionEnd(Object... args) {
        this.activity.mSignInDialog.setSignInData(this.info, activity.from);
        new XPopup.Builder(this.activity)
                .asCustom(this.activity.mSignInDialog)
                .show();
    }
}
