/*
 * The title bar's back button finishes the role manager activity and then records a
 * role_manage_page_click event for the back button through the book operator.
 */
package com.zalratec.view;

import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.obsalio.bookreader.application.ReadApplication;

class RoleManagerBackListener extends TitleBarView.TitleBarListener {
    final RoleManagerActivity activity;

    RoleManagerBackListener(RoleManagerActivity roleManagerActivity) {
        this.activity = roleManagerActivity;
    }

    @Override
    public void onBackClick() {
        this.activity.finish();
        ReadApplication.getBookOperator().updateBookTriple("role_manage_page_click", "button_name", "返回");
    }
}
