/*
 * Drives a load-status area found in a given root view: a progress bar, an error icon, a message
 * and a retry button. showLoading(), showError() and hide() switch between the spinner, the error
 * content and nothing. The retry button forwards to a RetryListener through
 * LoadRetryClickListener, which reads the package-visible progressBar and listener fields.
 * applyStyle() tints the icon and text and gives the retry button a rounded outline from
 * StyleManager colors.
 */
package com.obsalio.bookreader.readView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreader.manager.style.StyleManager;
import com.obsalio.bookreader.utils.ViewUtils;
import com.obsalio.bookreaderlibrary.R;

public class LoadStateView {
    ProgressBar progressBar;
    private ImageView errorIcon;
    private TextView messageView;
    private TextView retryButton;

    RetryListener listener;

    /**
     * Starts in the loading look with the spinner visible; the icon, message and button keep
     * whatever visibility the layout gives them.
     */
    public LoadStateView(View rootView) {
        progressBar = rootView.findViewById(R.id.load_pregress);
        errorIcon = rootView.findViewById(R.id.load_iv);
        messageView = rootView.findViewById(R.id.load_txt);
        retryButton = rootView.findViewById(R.id.load_button);

        progressBar.setVisibility(View.VISIBLE);
        retryButton.setOnClickListener(new LoadRetryClickListener(this));
    }

    private int getIconVisibility() {
        return errorIcon.getVisibility();
    }

    /**
     * Counts as visible while either the error icon or the spinner is showing; the message and
     * button always change together with the icon.
     */
    public boolean isVisible() {
        return (getIconVisibility() == View.VISIBLE) || (progressBar.getVisibility() == View.VISIBLE);
    }

    public boolean isLoading() {
        return progressBar != null && progressBar.getVisibility() == View.VISIBLE;
    }

    /**
     * Shows the error content and picks the parse-error text when hasParseError() is true,
     * otherwise the network text, then hides the spinner.
     */
    public void showError() {
        setContentVisibility(View.VISIBLE);
        if (hasParseError()) {
            messageView.setText("解析出错，请重新加载");
        } else {
            messageView.setText("网络出错，请联网重试");
        }
        progressBar.setVisibility(View.GONE);
    }

    public void showLoading() {
        setContentVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void setContentVisibility(int visibility) {
        messageView.setVisibility(visibility);
        errorIcon.setVisibility(visibility);
        retryButton.setVisibility(visibility);
    }

    /**
     * True only when a book data source exists and its isReady() returns true; with no data source
     * it returns false.
     */
    public boolean hasParseError() {
        ReadApplication.BookDataSource dataSource = ReadApplication.getBookDataSource();
        if (dataSource != null) {
            return dataSource.isReady();
        }

        return false;
    }

    public void hide() {
        setContentVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    public void setListener(RetryListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing if the retry button was not found. The icon and message use
     * getNOReaderFontColor, while the button uses getReaderFontColor.
     */
    public void applyStyle(String style) {
        if (retryButton == null) {
            return;
        }

        Context context = progressBar.getContext();
        int defaultIcon = StyleManager.instance().getReaderDefaultIcon(context);
        int fontColor = StyleManager.instance().getNOReaderFontColor(context);
        Drawable drawable = ViewUtils.tintDrawable(context.getResources().getDrawable(defaultIcon), fontColor);
        errorIcon.setImageDrawable(drawable);
        messageView.setTextColor(fontColor);

        //重试按钮
        int retryColor = StyleManager.instance().getReaderFontColor(context);
        retryButton.setTextColor(retryColor);
        GradientDrawable shape = new GradientDrawable();
        shape.setStroke(ViewUtils.dpToPx(1.5f), retryColor);
        // Because GradientDrawable limits the radius to half the view's size, 60 dp rounds the
        // ends fully at any button height up to 120 dp.
        shape.setCornerRadius(ViewUtils.dpToPx(60f));
        retryButton.setBackground(shape);
    }

    public interface RetryListener {
        void onRetry();
    }
}
