/*
 * Opens a share sheet over the caller's screen, tints it from optional night-mode colors and, for
 * a book share, starts a book info request in the background. Everything the sheet shares comes
 * from the shareInfo map read once in onCreate, and ShareBookInfoCallback may update that map
 * before the user taps. The confirm button hands the map's six fields to ShareHelper and sets
 * RESULT_OK. The cancel button and a tap anywhere on the root view both just close the sheet with
 * the slide-out animation.
 */
package com.ixneren.reader.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixneren.reader.ui.util.ShareHelper;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.sellaro.iaashow.R;

import app.base.net.http.HttpClient;

/**
 * Bottom share panel for a book or a web page. The caller passes the share entry as the
 * ContentValues extra "content_value" (share_title, share_desc, share_contenturl,
 * share_targeturl, share_bookId, share_bookName), the origin as "share" (bookDetail, bookRead,
 * jsWeb) and, in night mode, "background_color" and "text_color". For a book, the description and
 * cover are fetched again from the book info (ShareBookInfoCallback). Sharing answers RESULT_OK.
 */
public class SocialShareActivity extends AnalyticsSupportedActivity implements View.OnClickListener {

    /**
     * Never null after onCreate, so getAsString calls return null for a missing key instead of
     * throwing.
     */
    ContentValues shareInfo;
    private String shareFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_social_share);
        // A missing extra falls back to an empty map, so a share with no data still opens and its
        // fields read as null.
        shareInfo = getIntent().getParcelableExtra("content_value");
        if (shareInfo == null) {
            shareInfo = new ContentValues();
        }
        shareFrom = getIntent().getStringExtra("share");

        View panel = findViewById(R.id.social_share_panel);
        TextView titleView = findViewById(R.id.social_share_title);
        TextView shareView = findViewById(R.id.social_share_confirm);
        TextView cancelView = findViewById(R.id.social_share_cancel);
        // Tinting runs before the title text is set, and it covers the title, confirm and cancel
        // views.
        applyColors(panel, titleView, shareView, cancelView);
        // With no title the layout's own title text stays; otherwise "分享" is put before it, so
        // "三体" becomes "分享三体".
        if (!TextUtils.isEmpty(shareInfo.getAsString("share_title"))) {
            titleView.setText("分享" + shareInfo.getAsString("share_title"));
        }
        shareView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        findViewById(R.id.social_share_root).setOnClickListener(this);

        requestBookInfo(shareInfo.getAsString("share_bookId"));
    }

    /**
     * Both colors go through Color.parseColor, such as "#FF222222". One try wraps both steps, so
     * an unparseable background also skips the text colors.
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

    private void requestBookInfo(String bookId) {
        // Web page shares carry no book id, and offline devices skip the request, so the sheet
        // keeps the caller's description.
        if (TextUtils.isEmpty(bookId) || !DeviceUtils.isOnline()) {
            return;
        }
        // The request is tagged with this activity and goes to the book info endpoint with the
        // single bookId parameter.
        HttpClient.<String>get(UrlManager.ApiEndpoints.bookInfo().toString())
                .params("bookId", bookId)
                .tag(this)
                .execute(new ShareBookInfoCallback(this));
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button shares and sets RESULT_OK. Cancel and the root fall through to
        // finish with no result set.
        if (v.getId() == R.id.social_share_confirm) {
            ShareHelper.getInstance().share(shareInfo.getAsString("share_title"),
                    shareInfo.getAsString("share_desc"),
                    shareInfo.getAsString("share_contenturl"),
                    shareInfo.getAsString("share_targeturl"),
                    shareInfo.getAsString("share_bookId"),
                    shareInfo.getAsString("share_bookName"));
            setResult(Activity.RESULT_OK);
        }
        finish();
        // Called after finish so the sheet leaves with the bottom slide animation instead of the
        // default transition.
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    @Override
    public String getPageId() {
        // Builds a page id per origin, such as "SocialShareActivity_bookRead". With no "share"
        // extra, Java string concatenation gives "SocialShareActivity_null".
        return "SocialShareActivity_" + shareFrom;
    }
}
