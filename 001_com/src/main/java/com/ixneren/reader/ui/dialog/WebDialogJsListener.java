/*
 * Listens to JavaScript calls from the web dialog's page and dismisses the dialog when the page
 * sends CLOSE_DIALOG.
 */
package com.ixneren.reader.ui.dialog;

import com.ixneren.reader.ui.view.WebViewCallbacks;
import com.ixneren.reader.ui.view.WebViewController;

class WebDialogJsListener extends WebViewCallbacks {
  final WebDialog dialog;
  
  WebDialogJsListener(WebDialog dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public boolean onJsCall(WebViewController.JsFun jsFun, String params) {
    if (WebViewController.JsFun.CLOSE_DIALOG.equals(jsFun)) {
      this.dialog.dismiss();
      // Returns true only for CLOSE_DIALOG; every other call returns false.
      return true;
    } 
    return false;
  }
}
