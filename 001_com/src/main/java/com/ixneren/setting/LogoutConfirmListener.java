/*
 * Passes the logout popup's confirm callback to the activity held by the owning
 * LogoutClickListener, which calls its logout().
 */
package com.ixneren.setting;

class LogoutConfirmListener implements LogoutPopup.LogoutListener {

    final LogoutClickListener owner;

    LogoutConfirmListener(LogoutClickListener logoutClickListener) {
        owner = logoutClickListener;
    }

    @Override
    public void onConfirm() {
        owner.activity.logout();
    }
}
