/*
 * Shows one book's bookmarks in a ListView built in code, with a centred hint covering it when
 * there are none. loadBookmarks asks BookDbHelper for the marks with a callback that passes them
 * to showBookmarks. showBookmarks swaps the list and refreshes, but refresh does nothing until
 * onCreateView has built the views. onCreateView calls refresh itself, so marks that arrive
 * earlier still appear. A tap goes to BookmarkItemClickListener, which reads the bookmarks field
 * by position; a long press opens a small confirm dialog.
 */
package com.obsalio.bookreader.readView.slideslip;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.bean.ReaderRecordInfo;
import com.obsalio.bookreader.db.BookDbHelper;
import com.obsalio.bookreader.manager.external.ReaderController;

import java.util.ArrayList;
import java.util.List;

/**
 * 书签页（侧边栏第二页）：本书的书签，新的在前。
 * A tap opens the reader at the mark (BookmarkItemClickListener); a long press asks whether to
 * delete it (BookmarkDeleteClickListener / CancelClickListener). The list comes from BookDbHelper
 * through BookmarkLoadCallback.
 */
public class BookMarkFragment extends Fragment {

    /** The marks in list order (the click listener indexes it). */
    List<ReaderRecordInfo> bookmarks = new ArrayList<>();
    private ListView listView;
    private TextView emptyView;
    private BookmarkAdapter adapter;
    private String bookId;
    /**
     * Default colours until applyStyle is called: row text, then the empty hint.
     */
    private int contentFontColor = 0xFF333333;
    private int fontColor = 0xFF999999;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        listView = new ListView(context);
        adapter = new BookmarkAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new BookmarkItemClickListener(this));
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            // Guards against a position the current list doesn't hold.
            if (position < bookmarks.size()) {
                showDeleteDialog(bookmarks.get(position));
            }
            // Returning true consumes the long press, so no item click follows it.
            return true;
        });
        root.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextSize(14);
        emptyView.setText("暂无书签，下拉页面即可添加");
        // The hint is added after the list, so it draws over it when visible.
        root.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Marks that arrived before the view existed are shown now.
        refresh();
        return root;
    }

    @Override
    public void onDestroyView() {
        // With these views cleared, refresh returns early; results that arrive later are kept in
        // bookmarks and shown by the next onCreateView.
        listView = null;
        emptyView = null;
        adapter = null;
        super.onDestroyView();
    }

    /** Reads the book's marks again (they arrive on the main thread). */
    public void loadBookmarks(String bookId) {
        // An empty id is ignored and the previous bookId and list are kept.
        if (TextUtils.isEmpty(bookId)) {
            return;
        }
        this.bookId = bookId;
        BookDbHelper.getInstance().queryBookmarks(bookId, new BookmarkLoadCallback(this));
    }

    void showBookmarks(List<ReaderRecordInfo> list) {
        // A null result shows as an empty list, so the hint appears.
        bookmarks = list != null ? list : new ArrayList<>();
        refresh();
    }

    public void applyStyle(String style, int contentFontColor, int fontColor) {
        // The colours are stored even while there is no view and are used by the next refresh.
        this.contentFontColor = contentFontColor;
        this.fontColor = fontColor;
        refresh();
    }

    private void refresh() {
        // Nothing is drawn before onCreateView or after onDestroyView.
        if (adapter == null || emptyView == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        // Re-evaluated on every refresh, so the hint follows the current list.
        emptyView.setVisibility(bookmarks.isEmpty() ? View.VISIBLE : View.GONE);
        emptyView.setTextColor(fontColor);
    }

    private void showDeleteDialog(ReaderRecordInfo recordInfo) {
        // The fragment may already be detached; then no dialog is shown.
        Context context = getContext();
        if (context == null) {
            return;
        }
        Dialog dialog = new Dialog(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = ReadApplication.dpToPx(20);
        content.setPadding(padding, padding, padding, padding / 2);
        TextView message = new TextView(context);
        message.setText("删除这个书签？");
        message.setTextSize(16);
        content.addView(message);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setPadding(padding, padding, padding, padding / 2);
        // Both button listeners get the dialog so they can close it; delete also gets the mark it
        // acts on.
        cancel.setOnClickListener(new CancelClickListener(this, dialog));
        TextView delete = new TextView(context);
        delete.setText("删除");
        delete.setPadding(padding, padding, 0, padding / 2);
        delete.setOnClickListener(new BookmarkDeleteClickListener(this, dialog, recordInfo));
        buttons.addView(cancel);
        buttons.addView(delete);
        content.addView(buttons);
        dialog.setContentView(content);
        dialog.show();
    }

    /** The chapter name of a mark, from the reader's chapter list when it is known. */
    private static String chapterNameOf(ReaderRecordInfo mark) {
        // indexOf matches through BookChapter's equals against a chapter built from the mark's id.
        List<BookChapter> chapters = ReaderController.getInstance().getChapterList2();
        if (chapters != null) {
            int index = chapters.indexOf(new BookChapter(mark.getChapterId()));
            if (index >= 0 && chapters.get(index).getChapterName() != null) {
                return chapters.get(index).getChapterName();
            }
        }
        // With no chapter list, no match or no name, the raw chapter id is shown instead.
        return mark.getChapterId();
    }

    private class BookmarkAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return bookmarks.size();
        }

        @Override
        public Object getItem(int position) {
            return bookmarks.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the row position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are plain TextViews, so a recycled one is reused and any other view is
            // replaced.
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            int padding = ReadApplication.dpToPx(16);
            ReaderRecordInfo mark = bookmarks.get(position);
            // The paragraph index is zero-based: index 0 shows as "第1段".
            view.setText(chapterNameOf(mark) + "\n第" + (mark.getParagraphIndex() + 1) + "段");
            view.setTextSize(14);
            view.setTextColor(contentFontColor);
            view.setPadding(padding, padding * 3 / 4, padding, padding * 3 / 4);
            return view;
        }
    }
}
