/*
 * Builds the drawer's catalogue screen in code: a download-status line above a list, with a
 * centred state text laid over the list. Every setter changes the shared rows or status fields and
 * then calls refresh. refresh does nothing until onCreateView has made the views, and it runs
 * again in onResume. It picks the highlighted row from the activity's current chapter id, scrolls
 * to that row once per change, and shows the loading or error text while rows is empty. The
 * adapter draws volumes as headers and chapters or TOC nodes as tappable rows.
 */
package com.obsalio.bookreader.readView.slideslip;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.bean.BookVolume;
import com.obsalio.bookreader.manager.external.ReaderController;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.fbreader.bookmodel.TOCTree;

/**
 * 目录页（侧边栏第一页）：书的卷与章节，当前章节高亮；点击章节跳转阅读。
 * Platform and txt books list the volumes' chapters (volume names as headers); epub books list
 * their TOC nodes (setChapterPosition). A tap hands the chapter or node to
 * ReaderController.startBookToCatalogue2. Data may arrive before the view exists and is shown
 * when it is created.
 */
public class CatalogueFragment extends Fragment {

    /** BookVolume headers, BookChapter rows or TOCTree rows, in list order. */
    private final List<Object> rows = new ArrayList<>();
    /**
     * The view fields and the adapter are null while no view exists; refresh checks listView and
     * adapter to skip all drawing then.
     */
    private ListView listView;
    private TextView stateView;
    private TextView downloadView;
    private CatalogueAdapter adapter;
    /**
     * Null means the catalogue is still loading; each new catalogue clears it.
     */
    private String errorInfo;
    /**
     * An empty text hides the download line.
     */
    private String downloadText = "";
    /**
     * contentFontColor colours chapter rows, and fontColor colours headers, the state text and the
     * download line; applyStyle replaces both.
     */
    private int contentFontColor = 0xFF333333;
    private int fontColor = 0xFF999999;
    /**
     * The row drawn highlighted; the adapter compares rows with it by equals.
     */
    private Object currentRow;
    /**
     * Index last scrolled to, or -1. It keeps refresh from pulling the list back to the current
     * chapter on every call, such as each download progress update.
     */
    private int scrolledIndex = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        downloadView = new TextView(context);
        downloadView.setTextSize(12);
        int padding = ReadApplication.dpToPx(16);
        downloadView.setPadding(padding, padding / 2, padding, padding / 2);
        root.addView(downloadView);
        FrameLayout listFrame = new FrameLayout(context);
        // Height 0 with weight 1 gives the list frame all the height left below the download line.
        root.addView(listFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        listView = new ListView(context);
        listView.setDividerHeight(0);
        adapter = new CatalogueAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this::onRowClick);
        listFrame.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        stateView = new TextView(context);
        stateView.setGravity(Gravity.CENTER);
        stateView.setTextSize(14);
        // Added after the list, so the FrameLayout draws it on top of the list.
        listFrame.addView(stateView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Shows rows and status set before the view existed.
        refresh();
        return root;
    }

    @Override
    public void onDestroyView() {
        listView = null;
        stateView = null;
        downloadView = null;
        adapter = null;
        // Resetting makes a recreated view scroll to the current chapter again.
        scrolledIndex = -1;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * Adapter positions index rows directly; volume header rows ignore the tap.
     */
    private void onRowClick(AdapterView<?> parent, View view, int position, long id) {
        Object row = rows.get(position);
        if (row instanceof BookChapter || row instanceof TOCTree) {
            ReaderController.getInstance().startBookToCatalogue2(row);
        }
    }

    /**
     * Flattens the volumes into rows. A header row is added only when there is more than one
     * volume and its name is not empty. Two named volumes with 3 and 2 chapters give 7 rows, while
     * one volume gives only its chapters. A null list leaves rows empty, so the loading text
     * shows.
     */
    public void setCatalogue(String bookId, List<BookVolume> bookVolumes) {
        rows.clear();
        errorInfo = null;
        scrolledIndex = -1;
        if (bookVolumes != null) {
            for (BookVolume volume : bookVolumes) {
                if (bookVolumes.size() > 1 && !TextUtils.isEmpty(volume.getName())) {
                    rows.add(volume);
                }
                if (volume.getChapters() != null) {
                    rows.addAll(volume.getChapters());
                }
            }
        }
        refresh();
    }

    public void setCatalogueError(String errorInfo) {
        // An empty message falls back to the default failure text; it is visible only while rows
        // is empty.
        this.errorInfo = TextUtils.isEmpty(errorInfo) ? "目录获取失败" : errorInfo;
        refresh();
    }

    /** The TOC of an epub book, with the node being read. */
    public void setChapterPosition(TOCTree data, List<TOCTree> chapterList) {
        // Replaces any platform catalogue; the chapter id lookup in refresh may still move the
        // highlight.
        rows.clear();
        errorInfo = null;
        scrolledIndex = -1;
        if (chapterList != null) {
            rows.addAll(chapterList);
        }
        currentRow = data;
        refresh();
    }

    public void setDownloadStatus(boolean isSuccess) {
        // false clears the text, which hides the download line.
        downloadText = isSuccess ? "已下载全本" : "";
        refresh();
    }

    public void setDownloadProgress(int progress) {
        downloadText = "下载中 " + progress + "%";
        refresh();
    }

    public void applyStyle(String style, int contentFontColor, int fontColor) {
        // The new colours reach the rows through notifyDataSetChanged in refresh.
        this.contentFontColor = contentFontColor;
        this.fontColor = fontColor;
        refresh();
    }

    /** Redraws the list, marks the chapter being read and scrolls to it. */
    private void refresh() {
        if (listView == null || adapter == null) {
            return;
        }
        if (getActivity() instanceof ReaderActivity) {
            String chapterId = ((ReaderActivity) getActivity()).getCurrentChapterId();
            if (!TextUtils.isEmpty(chapterId)) {
                // A chapter built from the id is looked up by equals. When nothing matches,
                // currentRow keeps its earlier value, for example the epub node from
                // setChapterPosition.
                int index = rows.indexOf(new BookChapter(chapterId));
                if (index >= 0) {
                    currentRow = rows.get(index);
                }
            }
        }
        adapter.notifyDataSetChanged();
        int current = currentRow == null ? -1 : rows.indexOf(currentRow);
        if (current >= 0 && current != scrolledIndex) {
            scrolledIndex = current;
            // Leaves three rows above the current one: current 10 shows from row 7, and current 2
            // is clamped to 0.
            listView.setSelection(Math.max(0, current - 3));
        }
        if (rows.isEmpty()) {
            stateView.setVisibility(View.VISIBLE);
            stateView.setText(errorInfo != null ? errorInfo : "目录加载中…");
        } else {
            stateView.setVisibility(View.GONE);
        }
        stateView.setTextColor(fontColor);
        downloadView.setVisibility(TextUtils.isEmpty(downloadText) ? View.GONE : View.VISIBLE);
        downloadView.setText(downloadText);
        downloadView.setTextColor(fontColor);
    }

    private class CatalogueAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled TextView, so every style set below must be set on both branches.
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            int padding = ReadApplication.dpToPx(16);
            Object row = rows.get(position);
            if (row instanceof BookVolume) {
                view.setText(((BookVolume) row).getName());
                view.setTextSize(13);
                view.setTextColor(fontColor);
                view.setPadding(padding, padding, padding, padding / 2);
            } else {
                // Any row that is not a header or BookChapter is cast to TOCTree; a null name
                // shows as empty.
                String name = row instanceof BookChapter ? ((BookChapter) row).getChapterName() : ((TOCTree) row).getText();
                view.setText(name == null ? "" : name);
                view.setTextSize(15);
                boolean current = row.equals(currentRow);
                view.setTextColor(current ? ReaderController.getInstance().getLongColor2() : contentFontColor);
                view.setPadding(padding, padding * 3 / 4, padding, padding * 3 / 4);
            }
            view.setSingleLine(true);
            view.setEllipsize(TextUtils.TruncateAt.END);
            return view;
        }
    }
}
