package com.ixneren.reader.index.newboard.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.util.EventTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * The book lists inside the boutique boards: the context, page name and style label (TYPE) their
 * click listeners read, the posts, and the click tracking. secondName is the selected tab or rank
 * the books belong to; it goes with the tracking.
 */
abstract class BoardBooksAdapter<T> extends RecyclerView.Adapter<BoardBooksAdapter.BookHolder> {
    final Context mContext;
    final int mChannel;
    final String pageNamme;
    final String TYPE;
    String secondName = "";
    final List<T> posts = new ArrayList<>();

    BoardBooksAdapter(Context context, int channel, String pageName, String type) {
        this.mContext = context;
        this.mChannel = channel;
        this.pageNamme = pageName;
        this.TYPE = type;
    }

    public void setPosts(List<T> list) {
        posts.clear();
        if (list != null) {
            posts.addAll(list);
        }
    }

    public void setSecondName(String secondName) {
        this.secondName = secondName == null ? "" : secondName;
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    /**
     * Logs a click on a book. Tracking never breaks the click.
     */
    final void trackBook(String bookId, String bookName, String author, String status, String boardName, int boardId) {
        try {
            ShelfBook shelfBook = new ShelfBook();
            shelfBook.setBookName(bookName);
            shelfBook.setBookId(bookId);
            shelfBook.setAuthorName(author);
            shelfBook.setStatus(status);
            EventTracker.getInstance().trackBookEvent(shelfBook, "boutiquePlateClick", new String[]{boardName, TYPE,
                    secondName, pageNamme});
            EventTracker.getInstance().trackBookEvent(shelfBook, "RecommendedPositonClick", boardName, boardId + "",
                    TYPE, secondName, pageNamme, "toDetails");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class BookHolder extends RecyclerView.ViewHolder {
        BookHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
