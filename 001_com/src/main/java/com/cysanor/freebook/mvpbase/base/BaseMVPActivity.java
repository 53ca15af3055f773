/*
 * Creates a presenter during initData, attaches this activity as its view, then runs the
 * subclass's init followed by bindEvent. On destroy it tears the presenter down and drops the
 * reference.
 */
package com.cysanor.freebook.mvpbase.base;

import android.os.Bundle;

import com.cysanor.freebook.mvpbase.base.mvp.IPresenter;
import com.cysanor.freebook.mvpbase.base.mvp.IView;
import com.cysanor.freebook.mvpbase.base.mvp.ViewHelper;

import lib.core.mvp.presenter.factory.PresenterFactory;

public abstract class BaseMVPActivity<P extends IPresenter> extends BaseActivity implements IView {
    public P mPresenter;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A presenter already assigned is kept and the factory is used only when none exists; a
        // null result from the factory skips attaching.
        if (mPresenter == null) {
            mPresenter = PresenterFactory.create(this);
        }
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        init(savedInstanceState);
        bindEvent();
    }

    public abstract void init(Bundle savedInstanceState);

    protected void bindEvent() {

    }
    @Override
    public BaseViewModel getBaseViewModel() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mPresenter = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void dispose() {
        ViewHelper.dispose(this);
    }
}
