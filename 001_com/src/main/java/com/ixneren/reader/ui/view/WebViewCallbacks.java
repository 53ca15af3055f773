/*
 * Base class of no-op hooks for web view events. Subclasses override only the events they need, as
 * WebTitleCallback does with onTitleReceived.
 */
package com.ixneren.reader.ui.view;

import android.net.Uri;

import java.util.Set;

public class WebViewCallbacks {

	public void onUriParams(Uri uri, Set<String> params) {

	}

	public void onJumped(WebViewController.JumpedName jumpedName) {

	}

	/**
	 * The boolean hooks default to false, so a subclass that does not override them reports each
	 * such event as not handled.
	 */
	public boolean onJsCall(WebViewController.JsFun jsFun, String jsonStr) {
		return false;
	}

	public boolean onStateChanged(boolean loading, boolean showProgressBar) {
		return false;
	}

	public void onPageLoaded() {
	}

	public void onTitleReceived(String title) {

	}

	public boolean shouldOverrideUrl(String url) {
		return false;
	}

	public void onError(String desc) {
	}

	public void onBackRequested() {
	}

	public void onUrlChanged(String url) {
	}

	public void onReload() {
	}
}
