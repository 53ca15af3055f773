/*
 * onCreate reads the share entry and the bookmark flag from the intent, then fills the name,
 * author and bookmark label. It also applies colours, wires the taps and, when online, fetches the
 * book info for the cover and grade. In onClick, every tap ends by closing the panel with a
 * slide-out animation, whether or not it matched a button. Only the bookmark and report taps reach
 * the static menuCallback. onDestroy calls onAnimationFinished on the callback and then clears it,
 * so a callback set through setMenuCallback is told once.
 */
package com.ixneren.reader.ui;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.reader.ui.util.ShareHelper;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.obsalio.bookreader.manager.menu.share.MenuItemCallback;
import com.sellaro.iaashow.R;

import app.base.net.http.HttpClient;

/**
 * The reader's share-and-more panel: the book's cover, name and grade (filled by
 * SocialShareInfoCallback from the book info), a link to the book's detail page
 * (ShareBookClickListener), share, bookmark and report. The reader hands in the share entry as
 * "content_value", whether the page already has a bookmark as "hadAddBookMard", and its menu
 * callback through setMenuCallback; the callback hears the bookmark and report taps, and
 * onAnimationFinished when the panel closes.
 */
public class SocialReadShareActivity extends AnalyticsSupportedActivity implements View.OnClickListener {

    /**
     * Static, so it is shared by all instances: the last setMenuCallback wins, and onDestroy
     * resets it to null.
     */
    private static MenuItemCallback menuCallback;

    /**
     * These fields are package-visible so SocialShareInfoCallback can fill the cover and grade
     * views.
     */
    Context context;
    ContentValues shareParams;
    ImageView bookCoverView;
    TextView gradeView;
    TextView gradeLabelView;
    private boolean hadBookMark;

    public static void setMenuCallback(MenuItemCallback callback) {
        menuCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_social_read_share);
        context = this;
        shareParams = getIntent().getParcelableExtra("content_value");
        // A missing entry becomes an empty ContentValues, so the getAsString calls below return
        // null instead of failing on a null receiver.
        if (shareParams == null) {
            shareParams = new ContentValues();
        }
        // Without the extra, the panel offers 添加书签.
        hadBookMark = getIntent().getBooleanExtra("hadAddBookMard", false);
        String bookId = shareParams.getAsString("share_bookId");

        bookCoverView = findViewById(R.id.read_share_cover);
        gradeView = findViewById(R.id.read_share_grade);
        gradeLabelView = findViewById(R.id.read_share_grade_label);
        TextView nameView = findViewById(R.id.read_share_name);
        TextView authorView = findViewById(R.id.read_share_author);
        TextView markView = findViewById(R.id.read_share_bookmark);
        nameView.setText(shareParams.getAsString("share_bookName"));
        authorView.setText(shareParams.getAsString("share_bookAuthor"));
        markView.setText(hadBookMark ? "删除书签" : "添加书签");
        applyColors(findViewById(R.id.read_share_panel), nameView, authorView, markView);

        findViewById(R.id.read_share_book).setOnClickListener(new ShareBookClickListener(this, bookId));
        findViewById(R.id.read_share_share).setOnClickListener(this);
        markView.setOnClickListener(this);
        findViewById(R.id.read_share_report).setOnClickListener(this);
        findViewById(R.id.read_share_cancel).setOnClickListener(this);
        findViewById(R.id.read_share_root).setOnClickListener(this);

        // With no book id or no network, nothing is fetched and the cover and grade keep the
        // layout's defaults.
        if (!TextUtils.isEmpty(bookId) && DeviceUtils.isOnline()) {
            HttpClient.<String>get(UrlManager.ApiEndpoints.bookInfo().toString())
                    .params("bookId", bookId)
                    .tag(this)
                    .execute(new SocialShareInfoCallback(this));
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException for an unknown colour string. Both colours
     * share one try, so a bad background also leaves the text colours unapplied.
     */
    private void applyColors(View panel, TextView... texts) {
        String background = getIntent().getStringExtra("background_color");
        String text = getIntent().getStringExtra("text_color");
        try {
            if (!TextUtils.isEmpty(background)) {
                panel.setBackgroundColor(Color.parseColor(background));
            }
            if (!TextUtils.isEmpty(text)) {
                for (TextView view : texts) {
                    view.setTextColor(Color.parseColor(text));
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The cancel button and the root view match no branch; like the other taps, they just
        // close the panel.
        int id = v.getId();
        if (id == R.id.read_share_share) {
            ShareHelper.getInstance().share(shareParams.getAsString("share_title"),
                    shareParams.getAsString("share_desc"),
                    shareParams.getAsString("share_contenturl"),
                    shareParams.getAsString("share_targeturl"),
                    shareParams.getAsString("share_bookId"),
                    shareParams.getAsString("share_bookName"));
        } else if (id == R.id.read_share_bookmark) {
            if (menuCallback != null) {
                // The current bookmark state is passed so the callback can tell adding from
                // deleting.
                menuCallback.onBookMarkClick(hadBookMark);
            }
        } else if (id == R.id.read_share_report) {
            if (menuCallback != null) {
                menuCallback.onReportClick();
            }
        }
        finish();
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Notifying before clearing ensures onAnimationFinished reaches the callback set for this
        // panel exactly once.
        if (menuCallback != null) {
            menuCallback.onAnimationFinished();
            menuCallback = null;
        }
    }

    @Override
    public String getPageId() {
        return "SocialReadShareActivity";
    }
}
