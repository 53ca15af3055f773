/*
 * Opens UserCenterMoreActivity from the user center footer after logging the click. It passes the
 * target user id, header URL, nickname, and whether the page is the user's own.
 */
package com.ixneren.reader.ui;

import android.content.Intent;

import com.ixneren.reader.util.EventTracker;

class UserCenterMoreListener implements UserCenterActivity.UserCenterFooter.MoreClickListener {
    final UserCenterActivity activity;

    UserCenterMoreListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMoreClick() {
        EventTracker.getInstance().trackClick("center_page_button_click", activity.isMySelf, "查看全部");
        Intent intent = new Intent(activity, UserCenterMoreActivity.class);
        intent.putExtra("userid", activity.targetUserId);
        // isMySelf is sent as the string "1" or "0", not as a boolean, so the receiving screen has
        // to read it as a string.
        intent.putExtra("isMySelf", activity.isMySelf ? "1" : "0");
        intent.putExtra("head", activity.headerUrl);
        intent.putExtra("username", activity.nickName);
        activity.startActivity(intent);
    }
}
