/*
 * A Dialog that hosts a WebViewController at full width, with a window height scaled from the
 * screen height. JS events from the page go to a WebDialogJsListener that is given this dialog,
 * and the URL loads only after the view and window are set up.
 */
package com.ixneren.reader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ixneren.reader.ui.view.WebViewController;

/**
 * A web page in a dialog, opened by the H5 bridge. sizeRatio is the share of the screen height it
 * takes (0 to 1; anything else means 80%). The page closes it through the CLOSE_DIALOG JS call.
 */
public class WebDialog extends Dialog {
    /**
     * The share of the screen height used when the ratio passed in is out of range.
     */
    private static final double DEFAULT_RATIO = 0.8;

    private final String url;
    private final double sizeRatio;
    private WebViewController webView;

    public WebDialog(Context context, String url, double sizeRatio) {
        super(context);
        this.url = url;
        // For example, 0.5 is kept, while 0, -1 or 1.5 become 0.8.
        this.sizeRatio = sizeRatio > 0 && sizeRatio <= 1 ? sizeRatio : DEFAULT_RATIO;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or the call fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        webView = new WebViewController(getContext());
        webView.setWebViewCallback(new WebDialogJsListener(this));
        setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // For example, a 2000 px tall screen with ratio 0.8 gives 1600 px; the cast drops any
            // fraction.
            params.height = (int) (getContext().getResources().getDisplayMetrics().heightPixels * sizeRatio);
            window.setAttributes(params);
        }
        // The URL loads last, after the callback and the window size are in place.
        webView.loadUrl(url);
    }
}
