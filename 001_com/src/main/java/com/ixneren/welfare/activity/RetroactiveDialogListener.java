/*
 * Shows the activity's make-up sign-in dialog through XPopup when an ad action starts or ends.
 * Only the start callback first switches the dialog into its ad-view mode; the end callback shows
 * the dialog as it already is.
 */
package com.ixneren.welfare.activity;

import com.cysanor.library.dialog.XPopup;

import ad.loader.gdt.GdtAdActionListener;

class RetroactiveDialogListener implements GdtAdActionListener {
    final SignInDetailActivity activity;


    RetroactiveDialogListener(SignInDetailActivity activity) {
        this.activity = activity;
    }



    @Override
    public void onActionStart(Object... obj) {
        activity.mSignInRetroactiveDialog.showAdView();
        new XPopup.Builder(activity).asCustom(activity.mSignInRetroactiveDialog).show();
    }

    @Override
    public void onActionEnd(Object... obj) {
        new XPopup.Builder(activity).asCustom(activity.mSignInRetroactiveDialog).show();
    }
}
