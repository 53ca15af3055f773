/*
 * Top bar of the reader menu, with back, comment, download, ad-free and more buttons. Clicks
 * become action objects passed to a MenuManagerListener; the more button calls that listener
 * directly. setStyle and setBookCountCount recolor icons from StyleManager. setDownloadState keeps
 * downloadState, which getDownloadicon reads to choose the download icon tint, so style calls and
 * state updates can run in either order.
 */
package com.obsalio.bookreader.manager.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreader.manager.menu.share.MenuManagerListener;
import com.obsalio.bookreader.manager.style.StyleManager;
import com.obsalio.bookreader.utils.ViewUtils;
import com.obsalio.bookreaderlibrary.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 阅读器顶部菜单view
 */

public class TopMenuView extends ConstraintLayout implements View.OnClickListener {
    private View barView, backgroundView;
    private ImageView freeTipsImage;
    private TextView commentCountView;
    private TextView commentButton;
    private TextView downloadButton;
    private TextView vipReadButton;
    private TextView moreReadButton;
    private ImageButton backButton;
    private MenuManagerListener menuListener;
    /**
     * True while the free-reading tip image is shown. It starts from the controller's VIP-block
     * check and is cleared when the state is reset.
     */
    private boolean freeTipsVisible;
    /**
     * Last non-empty download state: "0" idle, "2" in progress, "1" downloaded.
     */
    private String downloadState = "0";
    /**
     * Comment count, package-visible so CommentClickAction can read it.
     */
    int bookCount;

    public TopMenuView(Context context) {
        super(context);
        initViews(context);
    }

    public TopMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TopMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public void onRelease() {
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // With no listener set, a click is only tracked and has no other effect.
        if (menuListener == null)
        {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        // Each branch builds a new action around this view for the listener to run. The more
        // button instead calls onMoreClick directly and logs two analytics entries.
        if (id == R.id.menu_top_back) {
            if (menuListener != null)
                menuListener.onMenuAction(new BackClickAction(this));
        } else if (id == R.id.btn_pl) {
            if (menuListener != null)
                menuListener.onMenuAction(new CommentClickAction(this));
        } else if (id == R.id.btn_download) {
            if (menuListener != null)
                menuListener.onMenuAction(new DownloadClickAction(this));
        } else if (id == R.id.btn_vip_read) {
            if (menuListener != null)
                menuListener.onMenuAction(new VipReadClickAction(this));
        } else if (id == R.id.btn_more_read) {
            menuListener.onMoreClick();
            /*点击更多item按钮埋点start*/
            ReadApplication.getBookOperator().onBookPair("", "更多");
            ReadApplication.getBookOperator().updateBookPair("2004", "4-153");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.top_menu_view, this, true);
        backgroundView = findViewById(R.id.view_bg);
        barView = findViewById(R.id.view_bar);
        // Gives the spacer view the status bar's height, so the buttons sit below the system
        // status bar.
        barView.getLayoutParams().height = ViewUtils.getStatusBarHeight(context);

        backButton = (ImageButton) findViewById(R.id.menu_top_back);
        commentButton = (TextView) findViewById(R.id.btn_pl);
        downloadButton = findViewById(R.id.btn_download);
        vipReadButton = findViewById(R.id.btn_vip_read);
        moreReadButton = findViewById(R.id.btn_more_read);
        freeTipsImage = findViewById(R.id.img_free_tips);
        commentCountView = findViewById(R.id.tv_book_comment_count);

        backButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        vipReadButton.setOnClickListener(this);
        moreReadButton.setOnClickListener(this);
        // The tip shows at startup only if the controller reports the book as VIP-blocked.
        freeTipsVisible = ReadApplication.getReaderController().isBlockedByVip();
        freeTipsImage.setVisibility(freeTipsVisible ? VISIBLE : GONE);
    }

    /**
     * Tints the icon to the given color, places it above the text at its intrinsic size, and gives
     * the text the same color.
     */
    public void applyIconStyle(TextView textView, int drawableRes, int color) {
        Drawable drawable = ViewUtils.tintDrawable(getContext().getResources().getDrawable(drawableRes), color);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        textView.setTextColor(color);
    }

    /**
     * Stores the count even when the badge view is missing. Counts over 999 show "999+" (1500
     * gives "999+", 42 gives "42"); zero or less hides the badge. The restyle is needed because
     * the comment icon depends on whether the badge is visible.
     */
    public void setBookCountCount(int count) {
        this.bookCount = count;
        if (commentCountView != null) {
            if (count > 0) {
                commentCountView.setVisibility(View.VISIBLE);
                commentCountView.setText(count > 999 ? "999+" : String.valueOf(count));
            } else {
                commentCountView.setText("0");
                commentCountView.setVisibility(View.GONE);
            }
            int fontColor = StyleManager.instance().getReaderFontColor(getContext());
            setCommentStyle(fontColor);
        }
    }

    private void setCommentStyle(int fontColor) {
        // The comment icon variant is chosen by whether the badge is currently visible.
        int commentIconId = StyleManager.instance().getReaderTopMenuCommentIcon(getContext(), commentCountView.getVisibility() == View.VISIBLE);
        applyIconStyle(commentButton, commentIconId, fontColor);
        commentCountView.setTextColor(fontColor);
    }
    /**
     * Recolors the background and every button from the current reader style; the argument is not
     * read.
     */
    public void setStyle(String vipexpiretime){
        int bgColor = StyleManager.instance().getReaderBgColor(getContext());
        int fontColor = StyleManager.instance().getReaderFontColor(getContext());
        backgroundView.setBackgroundColor(bgColor);
        // 返回按钮
        Drawable drawable = ViewUtils.tintDrawable(backButton.getDrawable(), fontColor);
        backButton.setImageDrawable(drawable);
        setCommentStyle(fontColor);
        // The download icon goes through getDownloadicon, so a downloaded book keeps its grey tint
        // after a style change.
        getDownloadicon();

        // 去除广告按钮
        int noAdIconId = StyleManager.instance().getReaderTopMenuNoAdIcon(getContext());
        applyIconStyle(vipReadButton, noAdIconId, fontColor);

        int moreIconId = StyleManager.instance().getReaderTopMenuMoveIcon(getContext());
        applyIconStyle(moreReadButton, moreIconId, fontColor);
    }
    public void setDownloadState(String state,int completedRate) {
        // An empty or null state resets the button to a clickable "下载" and hides the tip, but
        // leaves downloadState unchanged.
        if (TextUtils.isEmpty(state)) {
            downloadButton.setText("下载");
            downloadButton.setClickable(true);
            freeTipsImage.setVisibility(GONE);
            freeTipsVisible = false;
            return;
        }
        downloadState = state;
        switch (state) {
            case "0":
                downloadButton.setText("下载");
                downloadButton.setClickable(true);
                break;
            // While downloading, the button shows the percentage (37 gives "37%") and cannot be
            // clicked.
            case "2":
                freeTipsImage.setVisibility(GONE);
                downloadButton.setText(completedRate + "%");
                downloadButton.setClickable(false);
                break;
            // When downloaded, the button is disabled with grey text and the downloaded drawable.
            case "1":
                freeTipsImage.setVisibility(GONE);
                downloadButton.setText("已下载");
                downloadButton.setClickable(false);
                downloadButton.setTextColor(getResources().getColor(R.color.gray_cc));
                Drawable drawable = getResources().getDrawable(R.drawable.ic_had_downloaded);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                downloadButton.setCompoundDrawables(null, drawable, null, null);
                break;
        }
        // Runs for every non-empty state, including unknown ones. It replaces the compound
        // drawable with the themed download icon, greyed when the state is "1".
        getDownloadicon();
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
    /**
     * Setting null makes every button click a tracked no-op.
     */
    public void setaLisener(MenuManagerListener a){
        menuListener= a;
    }
    /**
     * Always looks up the non-selected icon variant. Only state "1" gets the grey color; every
     * other state uses the reader font color.
     */
    private void getDownloadicon() {
        int downloadIconId = StyleManager.instance().getReaderTopMenuDownloadIcon(false, getContext());
        if ("1".equals(downloadState)) {
            int gaycolor = StyleManager.instance().getNOReaderFontColor(getContext());
            applyIconStyle(downloadButton, downloadIconId, gaycolor);
        } else {
            int fontColor = StyleManager.instance().getReaderFontColor(getContext());
            applyIconStyle(downloadButton, downloadIconId, fontColor);
        }
    }

}
