package com.cysanor.freebook.mvpbase.base;

/**
 * Model bound to a data-binding layout by BaseFragment. destroy runs once, from the owner's
 * onDestroy; subclasses release what they hold there.
 */
public class BaseViewModel {

    public void destroy() {
    }
}
