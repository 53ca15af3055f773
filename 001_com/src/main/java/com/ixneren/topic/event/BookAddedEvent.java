package com.ixneren.topic.event;

import com.ixneren.dbservice.entity.comment.CommentBooksBean;

/**
 * Posted on the event bus when a book is picked for a topic post.
 */
public class BookAddedEvent {

    private final CommentBooksBean book;

    public BookAddedEvent(CommentBooksBean book) {
        this.book = book;
    }

    public CommentBooksBean getBook() {
        return book;
    }
}
