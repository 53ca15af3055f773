package com.ixneren.readerapi.common;

/**
 * Values the comment screens send to the comment API and compare with what it returns.
 */
public class CommentConstants {

    /** Whether the user has liked a comment (the comment's thumbupStatus). */
    public enum THUMBUP_STATUS {
        THUMBUP_NO(0),
        THUMBUP(1);

        public final int value;

        THUMBUP_STATUS(int value) {
            this.value = value;
        }
    }

    /** What a comment is about: the whole book, one chapter, or one paragraph of a chapter. */
    public enum COMMENT_TYPE {
        BOOK_TYPE(1),
        CHAPTR_TYPE(2),
        PARAGRAPH_TYPE(3);

        public final int value;

        COMMENT_TYPE(int value) {
            this.value = value;
        }
    }

    /** The order of a comment list (the "sort" parameter): most liked first, or newest first. */
    public enum SORT_TYPE {
        HOT_TYPE(1),
        TIME_TYPE(2);

        public final int value;

        SORT_TYPE(int value) {
            this.value = value;
        }
    }

    /** Which list a comment screen shows: the hot list, the newest list, or a comment's details. */
    public enum FUN_TYPE {
        HOT_TYPE(1),
        TIME_TYPE(2),
        DETAIL_TYPE(3);

        public final int value;

        FUN_TYPE(int value) {
            this.value = value;
        }
    }
}
