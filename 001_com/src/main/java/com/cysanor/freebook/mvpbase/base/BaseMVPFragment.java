/*
 * Fragment counterpart of the MVP activity base: initData, reached from BaseFragment's view
 * creation, obtains and attaches the presenter, then runs init and bindEvent.
 */
package com.cysanor.freebook.mvpbase.base;

import android.os.Bundle;

import com.cysanor.freebook.mvpbase.base.mvp.IPresenter;

import lib.core.mvp.presenter.factory.PresenterFactory;

public abstract class BaseMVPFragment<P extends IPresenter> extends BaseFragment {
    public P mPresenter;

    @Override
    protected void initData(Bundle saveInstance) {
        if (mPresenter == null) {
            mPresenter = PresenterFactory.create(this);
        }
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        init(saveInstance);
        bindEvent();
    }

    protected void bindEvent(){

    }

    protected abstract void init(Bundle saveInstance);

    public abstract P onCreatePresenter();

    @Override
    public void onDestroy() {
        // Runs after BaseFragment has destroyed its view model, then releases and clears the
        // presenter.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mPresenter = null;
    }
}
