/*
 * Gathers what the reader needs to open a book: a fixed book type from the constructor, the shelf
 * entry, a start position and the current chapter. The book id, name and author are read through
 * bookInfo. The chapter id and volume id prefer the loaded chapter over the start position, so
 * their meaning changes once setChapter is called. The epub TOC node is transient, so after
 * serialization it comes back null and must be set again.
 */
package com.obsalio.bookreader.bean;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.obsalio.bookreader.constant.ReaderEnum;

import org.geometerplus.fbreader.bookmodel.TOCTree;

import java.io.Serializable;

/**
 * 打开一本书时交给阅读页的设置：书的类型、书架信息、起始位置和当前章节。
 * It travels in the intent extra BaseReaderMvpActivity.START_BOOK_TAG, so it is Serializable;
 * the epub TOC node stays with the running reader only.
 */
public class ReaderBookSetting implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Final and set only in the constructor, so a setting's book type cannot change once it
     * exists.
     */
    private final ReaderEnum.ReaderBookType bookType;
    private ShelfBook bookInfo;
    private ChapterPosition chapterPosition;
    private BookChapter chapter;
    private transient TOCTree epubChapter;
    private String chapterName;
    /**
     * Starts as "" rather than null.
     */
    private String lastPage = "";
    private ReadBookAdInfo bookAdInfo;
    private String sContext;
    private String sItemSetID;
    private String sSenceId;

    public ReaderBookSetting(ReaderEnum.ReaderBookType bookType) {
        this.bookType = bookType;
    }

    public ReaderEnum.ReaderBookType getBookType() {
        return bookType;
    }

    public ShelfBook getBookInfo() {
        return bookInfo;
    }

    public void setBookInfo(ShelfBook bookInfo) {
        this.bookInfo = bookInfo;
    }

    public String getBookId() {
        return bookInfo == null ? null : bookInfo.getBookId();
    }

    public String getBookName() {
        return bookInfo == null ? null : bookInfo.getBookName();
    }

    public String getAuthorName() {
        return bookInfo == null ? null : bookInfo.getAuthorName();
    }

    /** The book cover address. */
    public String getBookCove() {
        // Returns "" instead of null when there is no shelf entry or the entry has no image, so
        // callers can use the value without a null check.
        return bookInfo == null || bookInfo.getBookImg() == null ? "" : bookInfo.getBookImg();
    }

    public ChapterPosition getChapterPosition() {
        return chapterPosition;
    }

    public void setChapterPosition(ChapterPosition chapterPosition) {
        this.chapterPosition = chapterPosition;
    }

    public BookChapter getChapter() {
        return chapter;
    }

    public void setChapter(BookChapter chapter) {
        this.chapter = chapter;
    }

    public TOCTree getEpubChapter() {
        return epubChapter;
    }

    public void setEpubChapter(TOCTree epubChapter) {
        this.epubChapter = epubChapter;
    }

    /** The current chapter's id; before a chapter is loaded, the id of the start position. */
    public String getChapterId() {
        // With chapter "c9" set and a start position in "c3", this returns "c9". With no chapter
        // it returns "c3", and with neither it returns null.
        if (chapter != null) {
            return chapter.getChapterId();
        }
        return chapterPosition == null ? null : chapterPosition.getChapterId();
    }

    public String getVolumeId() {
        if (chapter != null) {
            return chapter.getVolumeId();
        }
        return chapterPosition == null ? null : chapterPosition.getVolumeId();
    }

    public String getChapterName() {
        // A name set through setChapterName wins. Only when none was set does the loaded chapter's
        // name apply, and with neither the result is null.
        if (chapterName == null && chapter != null) {
            return chapter.getChapterName();
        }
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    /** The element index of the start position (0 without one). */
    public int getLastIndex() {
        // Gives the element index of the start position, not its paragraph index.
        return chapterPosition == null ? 0 : chapterPosition.getElementIndex();
    }

    /** Where the reader was opened from (e.g. "bookshelf_page"). */
    public String getLastPage() {
        return lastPage;
    }

    public void setLastPage(String lastPage) {
        this.lastPage = lastPage;
    }

    public ReadBookAdInfo getBookAdInfo() {
        return bookAdInfo;
    }

    public void setBookAdInfo(ReadBookAdInfo bookAdInfo) {
        this.bookAdInfo = bookAdInfo;
    }

    public String getsContext() {
        return sContext;
    }

    public String getsItemSetID() {
        return sItemSetID;
    }

    public String getsSenceId() {
        return sSenceId;
    }
}
