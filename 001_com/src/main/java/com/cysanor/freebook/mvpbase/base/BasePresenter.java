/*
 * Holds the attached view until onDestroy, which clears it and cancels pending HTTP requests that
 * carry this presenter's tag.
 */
package com.cysanor.freebook.mvpbase.base;

import com.cysanor.freebook.mvpbase.base.mvp.IPresenter;
import com.cysanor.freebook.mvpbase.base.mvp.IView;

import app.base.net.http.HttpClient;

public abstract class BasePresenter<V extends IView> implements IPresenter<V> {
    public V mRootView;

    @Override
    public void attachView(V mRootView) {
        this.mRootView = mRootView;
    }

    @Override
    public V getView() {
        return mRootView;
    }
    /**
     * @return Http网络请求的接口地址
     */
    protected abstract String getHttpUrl();

    /**
     * @return Okhttp框架请求tag
     */
    protected abstract String getHttpTag();

    /**
     * 如果没有特殊逻辑不需要重写此方法,框架默认处理了基本的生命周期
     */
    @Override
    public void onDestroy() {
        mRootView = null;
        // Requests must be issued with the same getHttpTag value to be cancelled here; the cast
        // makes the call resolve to the overload taking Object.
        HttpClient.getInstance().cancelTag((Object) getHttpTag());
    }
}
