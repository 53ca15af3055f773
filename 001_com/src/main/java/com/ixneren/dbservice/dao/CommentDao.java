package com.ixneren.dbservice.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixneren.dbservice.entity.comment.CommentBeanForDB;

/**
 * Cached comment counts of chapters and paragraphs, one row per type and key.
 */
public class CommentDao extends JsonRowDao<CommentBeanForDB> {

    public CommentDao(SQLiteOpenHelper helper) {
        super(helper, "comment_cache", CommentBeanForDB.class);
    }

    @Override
    ContentValues columns(CommentBeanForDB comment) {
        ContentValues values = new ContentValues();
        values.put("type", comment.getType());
        values.put("comment_key", comment.getKey());
        values.put("book_id", comment.getBookId());
        values.put("chapter_id", comment.getChapterId());
        values.put("para_id", comment.getParaId() == null ? "" : comment.getParaId());
        return values;
    }

    @Override
    String keyWhere() {
        return "type = ? AND comment_key = ?";
    }

    @Override
    String[] keyArgs(CommentBeanForDB comment) {
        return new String[]{String.valueOf(comment.getType()), String.valueOf(comment.getKey())};
    }

    public void insertOrUpdateComment(CommentBeanForDB comment) {
        insertOrReplace(comment);
    }

    public CommentBeanForDB getCacheComment(String type, String key) {
        return queryFirst("type = ? AND comment_key = ?", new String[]{type, key}, null);
    }

    /**
     * The cached count, or 0 when nothing is cached.
     */
    public int getCommentCount(String type, String key) {
        CommentBeanForDB comment = getCacheComment(type, key);
        return comment == null ? 0 : comment.getCount();
    }

    /**
     * Sets the count of the cached entries of one chapter (paraId empty or null) or of one of its
     * paragraphs.
     */
    public void updateComments(String bookId, String chapterId, int count, String paraId) {
        String[] args = {bookId, chapterId, paraId == null ? "" : paraId};
        for (CommentBeanForDB comment : query("book_id = ? AND chapter_id = ? AND para_id = ?", args, null, null)) {
            comment.setCount(count);
            update(comment);
        }
    }

    /**
     * Drops everything cached for the book.
     */
    public void delete(String bookId) {
        db().delete(table, "book_id = ?", new String[]{bookId});
    }
}
