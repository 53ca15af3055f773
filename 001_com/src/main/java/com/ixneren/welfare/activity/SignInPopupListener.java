/*
 * Fragment counterpart of the sign-in dialog listener. On ad start or end, it fills the fragment's
 * sign-in dialog with the stored result and the fragment's "from" value, then shows the dialog
 * over the fragment's activity.
 */
package com.ixneren.welfare.activity;

import com.ixneren.welfare.entity.SignInGivingInfo;
import com.cysanor.library.dialog.XPopup;

import ad.loader.gdt.GdtAdActionListener;

class SignInPopupListener implements GdtAdActionListener {
    final SignInGivingInfo info;
    final WelfAreFragment fragment;


    SignInPopupListener(WelfAreFragment fragment, SignInGivingInfo info) {
        this.fragment = fragment;
        this.info = info;
    }


    @Override
    public void onActionStart(Object... obj) {
        fragment.mSignInDialog.setSignInData(info, fragment.from);
        fragment.mSignInDialog.showAdView();
        new XPopup.Builder(fragment.getActivity())
                .asCustom(fragment.mSignInDialog)
                .show();
    }

    @Override
    public void onActionEnd(Object... obj) {
        // Only the end path attaches a SignInRewardListener that wraps this object, so the
        // dialog's follow-up actions can reach the fragment. The start path keeps whatever
        // listener the dialog already holds.
        fragment.mSignInDialog.setOnSignInListener(new SignInRewardListener(this));
        this.fragment.mSignInDialog.setSignInData(info, fragment.from);
        new XPopup.Builder(this.fragment.getActivity())
                .asCustom(this.fragment.mSignInDialog)
                .show();
    }
}
