package com.obsalio.bookreader.manager.menu;

import android.view.animation.Animation;

/**
 * End of the setting panel's slide-in in the bottom menu: the panel stays where it came to rest,
 * and the chapter progress row with its icons gives way to it.
 */
class SdkShowCallback extends MenuManager.AnimationEndAdapter {
    final BottomMenuView menu;

    SdkShowCallback(BottomMenuView menu) {
        this.menu = menu;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (menu.readSettingMenuView != null) {
            menu.readSettingMenuView.clearAnimation();
        }
        menu.setProgressVisibility(android.view.View.GONE);
    }
}
