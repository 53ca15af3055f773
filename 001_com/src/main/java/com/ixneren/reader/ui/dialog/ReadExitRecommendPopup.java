/*
 * Builds a centred popup that lists the recommended books as plain TextView rows and sends each
 * choice to a Callback. The title and a copy of the books can arrive before or after the views
 * exist. setData and updateBooks store them, and bindViews draws only once onCreate has found the
 * views, so whichever runs last renders the content. Refresh keeps the popup open so the caller
 * can push new books into it. The book, close and continue paths call dismiss, and the base
 * popup's onDismiss is forwarded to the callback.
 */
package com.ixneren.reader.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysanor.library.dialog.core.CenterPopupView;
import com.ixneren.reader.index.entity.BillBoardBookInfo;
import com.ixneren.reader.ui.util.ThemeManager;
import com.sellaro.iaashow.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Reader exit popup with recommended books: a tap on a book opens it (onBookClick), "换一换" asks
 * for other books (onRefresh), "退出阅读" leaves the reader (onClose), "继续阅读" only closes the
 * popup. Every way out ends with onDismiss.
 */
public class ReadExitRecommendPopup extends CenterPopupView implements View.OnClickListener {

    /**
     * The popup owns this list and refills it on every updateBooks, so the rows always come from
     * the latest list and not from the caller's.
     */
    private final List<BillBoardBookInfo> books = new ArrayList<>();
    private String title;
    private Callback callback;
    private TextView titleView;
    private LinearLayout bookContainer;

    public ReadExitRecommendPopup(Context context) {
        super(context);
    }

    public void setReadExitRecommendPopupListener(Callback callback) {
        this.callback = callback;
    }

    public void setData(String title, List<BillBoardBookInfo> bookInfos) {
        this.title = title;
        updateBooks(bookInfos);
    }

    /**
     * Copies the list, so the caller may refill its own list afterwards.
     */
    public void updateBooks(List<BillBoardBookInfo> bookInfos) {
        // The identity check matters when the caller passes this very list: clearing it before
        // addAll would leave it empty, so the contents are kept as they are.
        if (bookInfos != books) {
            books.clear();
            if (bookInfos != null) {
                books.addAll(bookInfos);
            }
        }
        // Redraws at once if the popup is already built; before onCreate, bindViews returns early
        // and onCreate draws the stored data later.
        bindViews();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_read_exit_recommend;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        titleView = findViewById(R.id.read_exit_title);
        bookContainer = findViewById(R.id.read_exit_books);
        findViewById(R.id.read_exit_refresh).setOnClickListener(this);
        findViewById(R.id.read_exit_close).setOnClickListener(this);
        findViewById(R.id.read_exit_continue).setOnClickListener(this);
        bindViews();
    }

    private void bindViews() {
        // The views stay null until onCreate runs, so data set before the first show is only
        // stored here.
        if (titleView == null || bookContainer == null) {
            return;
        }
        // A null or empty title leaves whatever text the title view already shows.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        // Clearing first stops rows from piling up when new books come in after a refresh.
        bookContainer.removeAllViews();
        for (BillBoardBookInfo book : books) {
            TextView item = new TextView(getContext());
            item.setPadding(0, 12, 0, 12);
            item.setTextSize(15);
            // The author is added after two spaces only when one is present, giving for example
            // "Name  Author", and otherwise just the name.
            String author = TextUtils.isEmpty(book.getAuthorName()) ? "" : "  " + book.getAuthorName();
            item.setText(book.getNewBookName() + author);
            // Each row captures its own book, and the callback is read at click time, so a
            // listener set after binding still gets the click.
            item.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onBookClick(book);
                }
                dismiss();
            });
            bookContainer.addView(item);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Refresh returns without dismissing, so the popup stays up while the caller fetches books
        // and passes them to updateBooks.
        if (id == R.id.read_exit_refresh) {
            if (callback != null) {
                callback.onRefresh();
            }
            return;
        }
        // Only the close button reports onClose; continue, like close, goes on to dismiss.
        if (id == R.id.read_exit_close && callback != null) {
            callback.onClose();
        }
        dismiss();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (callback != null) {
            callback.onDismiss();
        }
    }

    @Override
    protected boolean isDarkTheme() {
        return ThemeManager.getInstance().isNightMode();
    }

    public interface Callback {
        void onRefresh();

        void onBookClick(BillBoardBookInfo bookInfo);

        void onClose();

        void onDismiss();
    }
}
