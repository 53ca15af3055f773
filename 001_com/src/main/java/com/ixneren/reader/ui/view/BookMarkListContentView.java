package com.ixneren.reader.ui.view;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.obsalio.bookreader.bean.ReaderRecordInfo;
import com.obsalio.bookreader.db.BookDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The bookmark page of the catalogue: the book's saved bookmarks, newest as stored, one row each
 * (chapter and paragraph), or a single "no bookmark" row.
 */
public class BookMarkListContentView extends ListView {

    private final VolumeAndMarkView volumeMarkView;

    public BookMarkListContentView(Activity activity, VolumeAndMarkView volumeMarkView) {
        super(activity);
        this.volumeMarkView = volumeMarkView;
    }

    public void setData(ShelfBook shelfBook) {
        List<String> rows = new ArrayList<>();
        if (shelfBook != null) {
            for (ReaderRecordInfo mark : BookDbHelper.getInstance().getBookmarks(shelfBook.getBookId())) {
                rows.add("第" + (mark.getParagraphIndex() + 1) + "段  " + mark.getChapterId());
            }
        }
        if (rows.isEmpty()) {
            rows.add("暂无书签");
        }
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, rows));
    }
}
