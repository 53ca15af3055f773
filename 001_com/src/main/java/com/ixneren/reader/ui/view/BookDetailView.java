/*
 * Builds a vertical detail page in code and fills it in two steps. It shows the default cover and
 * the shelf state right away, then the parsed BookDetail once the book-info request succeeds.
 * loadDetail tags the request with the view so release can cancel it. Its callback ignores replies
 * for an id that is no longer shown, since updateBookId can switch books while a request is in
 * flight. refreshShelfState reads ShelfManager's in-memory shelf and runs again after
 * setListenBook and after each shown book. Text colours are set only when setStyle is called.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.libraries.log.DebugLog;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.common.StringEncryptCallback;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.common.JsonUtil;
import com.ixneren.reader.ui.util.ShelfManager;
import com.ixneren.readerapi.entity.BookDetail;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.obsalio.bookreader.manager.style.StyleManager;
import com.sellaro.iaashow.R;

import org.json.JSONObject;

import app.base.net.http.HttpClient;

/**
 * The book's own page at the front of the reader (ReaderBridge.getBookDetailView): cover, name,
 * author, category/status/words, the summary and whether the book is on the shelf. The details
 * come from the book-info endpoint ({"code":0,"data":{book...}}); colours follow the reader
 * style. One view is reused across books: updateBookId loads the next one. The engine's last
 * argument (activityUrl) is not shown.
 */
public class BookDetailView extends LinearLayout {

    private static final String TAG = "BookDetailView";

    private final ImageView coverView;
    private final TextView nameView;
    private final TextView authorView;
    private final TextView infoView;
    private final TextView summaryView;
    private final TextView shelfView;

    private String bookId;
    private boolean listenBook;
    private String style;
    private BookDetail book;

    public BookDetailView(Context context, String bookId, String activityUrl) {
        super(context);
        this.bookId = bookId;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // With 24 dp padding the sides and bottom get 24 dp and the top gets twice that, 48 dp.
        int pad = DeviceUtils.dip2px(24);
        setPadding(pad, pad * 2, pad, pad);

        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverView.setImageResource(R.drawable.default_book_bg_small);
        // The cover box is fixed at 100×140 dp; CENTER_CROP fills it and crops whatever overflows.
        addView(coverView, new LayoutParams(DeviceUtils.dip2px(100), DeviceUtils.dip2px(140)));
        // Each addText appends a line, so the order of these calls is the top-to-bottom order on
        // screen.
        nameView = addText(20, DeviceUtils.dip2px(16));
        authorView = addText(14, DeviceUtils.dip2px(8));
        infoView = addText(12, DeviceUtils.dip2px(6));
        summaryView = addText(14, DeviceUtils.dip2px(20));
        // The summary is start-aligned, unlike the centred lines, with 1.3× line spacing for a
        // longer paragraph.
        summaryView.setGravity(Gravity.START);
        summaryView.setLineSpacing(0, 1.3f);
        shelfView = addText(12, DeviceUtils.dip2px(20));
        loadDetail();
    }

    private TextView addText(int sp, int topMargin) {
        TextView text = new TextView(getContext());
        // setTextSize with a bare number is in sp.
        text.setTextSize(sp);
        text.setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = topMargin;
        addView(text, params);
        return text;
    }

    public void setListenBook(boolean listenBook) {
        this.listenBook = listenBook;
        // The shelf label includes the listen suffix, so it is redrawn as soon as the flag
        // changes.
        refreshShelfState();
    }

    /** Reader style name (day, night, ...): sets the text colours of the page. */
    public void setStyle(String style) {
        this.style = style;
        Context context = getContext();
        int main = StyleManager.instance().getReaderFontColor(context);
        // Only this colour is resolved from the style name; the others are asked of StyleManager
        // with the context.
        int third = getResources().getColor(StyleManager.getReaderBookDetailTextColorThird(style));
        nameView.setTextColor(main);
        summaryView.setTextColor(StyleManager.instance().getReaderFont80Color(context));
        authorView.setTextColor(StyleManager.instance().getNOReaderFontColor(context));
        infoView.setTextColor(third);
        shelfView.setTextColor(third);
    }

    /** Shows another book in the same view. */
    public void updateBookId(String bookId) {
        // The same id with a loaded book does nothing. The same id with no book yet, for example
        // after an offline start, loads again.
        if (TextUtils.equals(this.bookId, bookId) && book != null) {
            return;
        }
        this.bookId = bookId;
        // book is cleared first because parseDetail leaves it as it is on failure; otherwise a
        // failed reply could redraw the previous book.
        book = null;
        nameView.setText(null);
        authorView.setText(null);
        infoView.setText(null);
        summaryView.setText(null);
        // Clearing stops any cover load still pending for the old book before the default image
        // goes back.
        Glide.with(getContext().getApplicationContext()).clear(coverView);
        coverView.setImageResource(R.drawable.default_book_bg_small);
        loadDetail();
    }

    /** Re-reads the shelf, e.g. after the reader added the book. */
    public void refreshShelfState() {
        ShelfBook shelfBook = TextUtils.isEmpty(bookId) ? null : ShelfManager.getInstance().getShelfBook(bookId);
        // Shows either the on-shelf or the not-on-shelf label; a null or empty id always counts as
        // not on the shelf.
        String text = shelfBook != null ? "已在书架" : "未加入书架";
        shelfView.setText(listenBook ? text + " · 可听书" : text);
    }

    /** Drops the pending request and the cover. */
    public void release() {
        // The tag is the same object loadDetail passed to .tag(this).
        HttpClient.getInstance().cancelTag(this);
        Glide.with(getContext().getApplicationContext()).clear(coverView);
    }

    private void loadDetail() {
        refreshShelfState();
        // With no id or no network no request is sent; the page keeps its defaults and the shelf
        // label.
        if (TextUtils.isEmpty(bookId) || !DeviceUtils.isOnline()) {
            return;
        }
        // The id is captured so the reply can be matched against whatever bookId holds when it
        // arrives.
        final String requestedId = bookId;
        HttpClient.<String>get(UrlManager.ApiEndpoints.bookInfo().toString())
                .params("bookId", requestedId)
                .tag(this)
                .execute(new StringEncryptCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A reply for a book the view has since left is dropped.
                        if (TextUtils.equals(requestedId, bookId)) {
                            parseDetail(response.body());
                        }
                    }
                });
    }

    private void parseDetail(String body) {
        try {
            JSONObject json = new JSONObject(body);
            // data is taken only when code is 0. A missing code reads as -1, so {"msg":"x"} and
            // {"code":1,…} both leave book untouched.
            JSONObject data = json.optInt("code", -1) == 0 ? json.optJSONObject("data") : null;
            if (data != null) {
                book = JsonUtil.fromJson(data.toString(), BookDetail.class);
            }
        } catch (Exception e) {
            DebugLog.error(TAG, "parse detail error:" + e);
        }
        // Both callers clear book before requesting, so it is non-null here only after a
        // successful parse.
        if (book != null) {
            showBook();
        }
    }

    private void showBook() {
        nameView.setText(book.getName());
        authorView.setText(book.getAuthor());
        StringBuilder info = new StringBuilder();
        // The present parts are joined with " · ": a category C, an empty status and words W give
        // "C · W".
        if (!TextUtils.isEmpty(book.getCategoryName())) {
            info.append(book.getCategoryName()).append(" · ");
        }
        if (!TextUtils.isEmpty(book.getStatus())) {
            info.append(book.getStatus()).append(" · ");
        }
        if (!TextUtils.isEmpty(book.getWords())) {
            info.append(book.getWords());
        }
        infoView.setText(info.toString());
        summaryView.setText(book.getSummary());
        // Without a cover URL the default image set earlier stays.
        if (!TextUtils.isEmpty(book.getCover())) {
            Glide.with(getContext().getApplicationContext()).load(book.getCover()).into(coverView);
        }
        refreshShelfState();
    }
}
