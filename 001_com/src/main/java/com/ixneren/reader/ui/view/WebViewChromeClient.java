/*
 * Chrome client for the WebView owned by WebViewController. It shows JavaScript alert and confirm
 * prompts as native dialogs, passes load progress and page titles to the controller, and starts
 * file pickers from the controller's activity. Chosen files return through ValueCallbacks stored
 * on the controller: uploadMessage for the single-Uri pickers, started with request code 2, and
 * uploadMessageArray for onShowFileChooser, started with request code 100. The dialog listeners
 * receive the JsResult and answer it, since both dialogs are non-cancelable.
 */
package com.ixneren.reader.ui.view;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ixneren.reader.ui.util.ToastHelper;

class WebViewChromeClient extends WebChromeClient {
    final WebViewController controller;

    WebViewChromeClient(WebViewController webViewController) {
        this.controller = webViewController;
    }

    /**
     * acceptType is not used and the intent always asks for images; the callback is stored before
     * the launch so the activity result can reach it.
     */
    protected void openFilePicker(ValueCallback<Uri> valueCallback, String acceptType) {
        this.controller.uploadMessage = valueCallback;
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("image/*");
        this.controller.activity.startActivityForResult(Intent.createChooser(intent, "File Browser"), 2);
    }

    @Override // android.webkit.WebChromeClient
    public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.controller.activity);
        builder.setTitle("Alert");
        builder.setMessage(message);
        // Non-cancelable, so the page waits until OK answers the JsResult; returning true tells
        // WebView that the alert is handled here.
        builder.setPositiveButton(android.R.string.ok, new JsAlertConfirmListener(this, jsResult));
        builder.setCancelable(false);
        builder.create().show();
        return true;
    }

    @Override // android.webkit.WebChromeClient
    public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.controller.activity);
        builder.setTitle("Confirm");
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, new JsConfirmDialogListener(this, jsResult));
        builder.setNegativeButton(android.R.string.cancel, new JsCancelClickListener(this, jsResult));
        builder.setCancelable(false);
        builder.create().show();
        return true;
    }

    @Override // android.webkit.WebChromeClient
    public void onProgressChanged(WebView webView, int newProgress) {
        // Progress reaches the bar only when pull-to-refresh is enabled.
        if (this.controller.pullRefreshEnabled) {
            this.controller.setProgressBar(newProgress);
        }
        super.onProgressChanged(webView, newProgress);
    }

    @Override // android.webkit.WebChromeClient
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        // Titles are passed on only while the controller is not marked ready; the page client
        // clears that flag on page start and sets it on errors, so titles from error pages are not
        // forwarded.
        if (!this.controller.ready && !TextUtils.isEmpty(title) && this.controller.webViewCallback != null) {
            this.controller.webViewCallback.onTitleReceived(title);
        }
    }

    @Override // android.webkit.WebChromeClient
    @TargetApi(21)
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // A pending chooser callback is answered with null first, since WebView expects each
        // callback to receive one value before a new chooser replaces it.
        if (this.controller.uploadMessageArray != null) {
            this.controller.uploadMessageArray.onReceiveValue(null);
            this.controller.uploadMessageArray = null;
        }
        this.controller.uploadMessageArray = valueCallback;
        // Builds the picker intent from the page's file input attributes.
        Intent createIntent = fileChooserParams.createIntent();
        try {
            this.controller.activity.startActivityForResult(createIntent, 100);
            return true;
        } catch (ActivityNotFoundException e) {
            this.controller.uploadMessageArray = null;
            ToastHelper.showShort("Cannot Open File Chooser");
            return false;
        }
    }

    /**
     * Same as openFilePicker; acceptType and capture play no part in building the intent.
     */
    protected void openFilePickerWithType(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        this.controller.uploadMessage = valueCallback;
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("image/*");
        this.controller.activity.startActivityForResult(Intent.createChooser(intent, "File Browser"), 2);
    }

    /**
     * Differs from the other two single-Uri pickers only in the chooser title.
     */
    protected void openFileChooserDefault(ValueCallback<Uri> valueCallback) {
        this.controller.uploadMessage = valueCallback;
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("image/*");
        this.controller.activity.startActivityForResult(Intent.createChooser(intent, "File Chooser"), 2);
    }
}
