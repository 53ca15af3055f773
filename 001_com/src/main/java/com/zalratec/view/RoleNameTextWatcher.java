package com.zalratec.view;

/**
 * Typing in the role name field; it works as {@link NewNameTextWatcher}.
 */
class RoleNameTextWatcher extends NewNameTextWatcher {
    RoleNameTextWatcher(ReplaceNameWindow window) {
        super(window);
    }
}
