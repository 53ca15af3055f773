package com.cysanor.freebook.mvpbase.base.mvp;

/**
 * What a presenter may ask of its screen: loading state, the error and empty states, and release.
 */
public interface IView {

    /**
     * 显示Loading
     */
    void showLoading();

    /**
     * 隐藏Loading框
     */
    void hideLoading();

    /**
     * The request failed; errReason is the message to show or log.
     */
    void errorData(String errReason);

    /**
     * No network, so nothing was requested.
     */
    void NetWorkError();

    /**
     * The request succeeded but carried no data.
     */
    void emptyData();

    /**
     * Releases what the screen holds for its presenter.
     */
    void dispose();
}
