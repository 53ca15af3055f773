/*
 * Implements the menu manager callback by forwarding to a MenuManager. It adds back-press handling
 * and the option to hold messages until the menu has been hidden.
 */
package com.obsalio.bookreader.manager.menu;

class MenuManagerBinding  implements MenuManager.MenuManagerCallback {
    final  MenuManager menuManager;

    MenuManagerBinding(MenuManager menuManager) {

        this.menuManager=menuManager ;
    }

    @Override
    public void hideManager() {
        menuManager.hideMenu();
    }

    @Override
    public void addAction(MenuManager.MenuManagerAction action) {

        menuManager.addAction(action);
    }

    @Override
    public boolean handleBackPressed() {
        // Consumes the back press only while the menu is shown, by hiding it. Returning false lets
        // the caller handle back normally.
        if (menuManager.menuShown) {
            menuManager.hideMenu();
            return true;
        }
        return false;
    }

    @Override
    public void notifyMessage(String error) {
        // With deferMessage set, the message is queued through postAfterHide so it appears after
        // the menu closes; otherwise it is shown at once.
        if (menuManager.deferMessage) {
            menuManager.postAfterHide(() -> {
                menuManager.showMessage(error);
            });
        } else {
            menuManager.showMessage(error);
        }
    }

    @Override
    public void notifyDefault() {
        // Same rule as for messages, but controlled by deferDefault and showing the default
        // message with a null argument.
        if (menuManager.deferDefault) {
            menuManager.postAfterHide(() -> {
                menuManager.showDefaultMessage(null);
            });
        } else {
            menuManager.showDefaultMessage(null);
        }
    }

    @Override
    public void registerAction(MenuManager.MenuManagerAction managerAction) {
        menuManager.registerAction(managerAction);
    }
}
