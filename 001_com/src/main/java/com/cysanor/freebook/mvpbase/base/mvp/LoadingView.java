/*
 * Contract for showing, hiding and releasing a loading indicator.
 */
package com.cysanor.freebook.mvpbase.base.mvp;

public interface LoadingView {
	
	/**
	 * 显示Loading
	 */
	public void showLoading();

	/**
	 * 隐藏Loading框
	 */
	public void hideLoading();

    public void release();
}
