package com.obsalio.bookreader.manager.menu;

import android.view.animation.Animation;

import com.obsalio.bookreader.application.ReadApplication;

/**
 * End of the setting panel's slide-out in the bottom menu: the panel leaves (the progress row
 * comes back) and the menu goes back to its 190dp height.
 */
class AdLoadTaskCallback extends MenuManager.AnimationEndAdapter {
    final BottomMenuView menu;

    AdLoadTaskCallback(BottomMenuView menu) {
        this.menu = menu;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (menu.readSettingMenuView != null) {
            menu.readSettingMenuView.clearAnimation();
            menu.resetReadSettingMenu();
        }
        if (menu.getLayoutParams() != null) {
            menu.getLayoutParams().height = ReadApplication.dpToPx(190);
            menu.requestLayout();
        }
    }
}
