/*
 * Lists the importable files found on the device's storage and puts a tapped one on the shelf.
 * onCreate binds an ArrayAdapter to the names list and starts a background thread that runs scan.
 * scan walks storage through collect, then refills files and names together on the UI thread, so
 * list position i always names files.get(i). importBook turns the chosen file into a ShelfBook
 * record.
 */
package com.ixneren.reader.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.reader.ui.util.ShelfManager;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.sellaro.iaashow.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Import of local books from the shelf's "more" menu (the caller holds the storage permission).
 * The device's storage is scanned a few folders deep for .txt and .epub files; a tap puts the file
 * on the shelf as a local book, whose id is the file's path (the reader opens a local book by
 * that path, as epub when it ends in ".epub").
 */
public class ImportLocalBookActivity extends AnalyticsSupportedActivity {

    /**
     * The storage root is listed at depth 0, so files are found up to three folder levels below
     * it: root/a/b/c/book.txt is listed, but root/a/b/c/d/book.txt is not.
     */
    private static final int MAX_DEPTH = 3;

    /**
     * files and names are parallel lists in the same order: the adapter shows names, and a tap
     * looks up the file at the same position.
     */
    private final List<File> files = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView emptyView;

    public static Intent createIntent(Context context) {
        return new Intent(context, ImportLocalBookActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_import_local_book);
        TitleBarView titleBar = findViewById(R.id.import_local_title_bar);
        titleBar.setTitle("导入本地图书");
        titleBar.setLeftDrawable(R.drawable.icon_back);
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        emptyView = findViewById(R.id.import_local_empty);
        ListView listView = findViewById(R.id.import_local_list);
        // The adapter is backed by the names list itself, so scan only has to refill names and
        // call notifyDataSetChanged.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        // The position indexes files directly; this holds because scan fills both lists in one
        // UI-thread pass.
        listView.setOnItemClickListener((parent, view, position, id) -> importBook(files.get(position)));
        showLoading();
        // The walk over storage runs off the main thread because it can touch many folders.
        new Thread(this::scan).start();
    }

    /**
     * Results go into a local list first, so files, names and the views are changed only on the UI
     * thread.
     */
    private void scan() {
        List<File> found = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), 0, found);
        runOnUiThread(() -> {
            // If the page was left before the scan ended, the results are dropped and the views
            // are not touched.
            if (isFinishing()) {
                return;
            }
            dismissLoading();
            files.clear();
            names.clear();
            files.addAll(found);
            for (File file : found) {
                names.add(file.getName());
            }
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    /**
     * A null folder, or one that listFiles cannot read (null), adds nothing. Folders whose names
     * start with "." are skipped. Only non-empty files ending in .txt or .epub are kept,
     * case-insensitively, so "Novel.TXT" counts but an empty "a.epub" does not.
     */
    private static void collect(File dir, int depth, List<File> out) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                if (depth < MAX_DEPTH && !child.getName().startsWith(".")) {
                    collect(child, depth + 1, out);
                }
            } else {
                String name = child.getName().toLowerCase();
                if ((name.endsWith(".txt") || name.endsWith(".epub")) && child.length() > 0) {
                    out.add(child);
                }
            }
        }
    }

    private void importBook(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        ShelfBook book = new ShelfBook();
        book.setBookId(file.getAbsolutePath());
        // The name drops only the last extension: "my.book.epub" becomes "my.book". A name whose
        // only dot is first, such as ".txt", is kept whole.
        book.setBookName(dot > 0 ? name.substring(0, dot) : name);
        // The type is stored as the enum ordinal and is chosen by the same case-insensitive suffix
        // test as collect.
        book.setBookType((name.toLowerCase().endsWith(".epub") ? IBook.BookType.Type_Epub : IBook.BookType.Type_Txt).ordinal());
        ShelfManager.getInstance().addBook(book, "import");
        ToastHelper.showShort("已加入书架");
    }

    @Override
    public String getPageId() {
        return "ImportLocalBookActivity";
    }
}
