package com.cysanor.freebook.mvpbase.base.mvp;

/**
 * A presenter bound to one view between attachView and onDestroy.
 */
public interface IPresenter<V extends IView> {

    void attachView(V view);

    /**
     * Null before attachView and after onDestroy.
     */
    V getView();

    void onDestroy();
}
