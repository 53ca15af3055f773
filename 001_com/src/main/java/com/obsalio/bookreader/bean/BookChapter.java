/*
 * Holds one chapter's place in the catalogue, its content source, its payment data and links to
 * its neighbouring chapters. Identity rests on chapterId alone: equals and hashCode ignore every
 * other field. So a BookChapter built from just an id finds the full chapter in a list or hash
 * set, as ReaderIksPresenter.getChapterIndex does with indexOf. The neighbour links form a chain
 * between chapters, and cloneChapter copies those references without copying the linked chapters.
 */
package com.obsalio.bookreader.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 阅读器中的一个章节：目录中的位置、下载地址、付费信息，以及上一章/下一章的链接。
 * Two chapters are equal when their chapter ids are equal.
 */
public class BookChapter implements Cloneable, Serializable {

    private String bookId;
    private String chapterId;
    private String chapterName;
    private int chapterIndex;
    private String volumeId;
    private String volumeName;
    private int volumeIndex;
    private String content;
    private String cdnUrl;
    private boolean cdn;
    /**
     * version starts at -1 rather than 0, so a chapter whose version was never set is told apart
     * from version 0.
     */
    private int version = -1;
    private int s3Exist;
    private boolean free;
    private String isVip;
    private int balance;
    private int contentStatus;
    private String payUrl;
    private int price;
    private int mp3Exist;
    /**
     * Neighbour links; default serialization follows them, so serializing one chapter also writes
     * every chapter reachable through the chain.
     */
    private BookChapter preChapter;
    private BookChapter nextChapter;

    public BookChapter() {
    }

    /**
     * Makes an id-only chapter, enough to look up the full one through equals.
     */
    public BookChapter(String chapterId) {
        this.chapterId = chapterId;
    }

    /** A shallow copy of this chapter (the links to the neighbours are copied as they are). */
    public BookChapter cloneChapter() throws CloneNotSupportedException {
        // Object.clone gives a field-by-field copy because the class implements Cloneable, so the
        // exception is not thrown here; the copy's preChapter and nextChapter point at the same
        // chapters as the original's, and those neighbours still link back to the original, not
        // the copy.
        return (BookChapter) clone();
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public String getVolumeId() {
        return volumeId;
    }

    public void setVolumeId(String volumeId) {
        this.volumeId = volumeId;
    }

    public String getVolumeName() {
        return volumeName;
    }

    public void setVolumeName(String volumeName) {
        this.volumeName = volumeName;
    }

    public int getVolumeIndex() {
        return volumeIndex;
    }

    public void setVolumeIndex(int volumeIndex) {
        this.volumeIndex = volumeIndex;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCdnUrl() {
        return cdnUrl;
    }

    public void setCdnUrl(String cdnUrl) {
        this.cdnUrl = cdnUrl;
    }

    public boolean isCdn() {
        return cdn;
    }

    public void setCdn(boolean cdn) {
        this.cdn = cdn;
    }

    /** The server sends the CDN flag as text ("1" or "true"). */
    public void setCdn(String cdn) {
        // Only "1" or "true" in any letter case sets the flag; null, "0" or any other text clears
        // it, e.g. "TRUE" gives true and "yes" gives false.
        this.cdn = "1".equals(cdn) || "true".equalsIgnoreCase(cdn);
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getS3Exist() {
        return s3Exist;
    }

    public void setS3Exist(int s3Exist) {
        this.s3Exist = s3Exist;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getContentStatus() {
        return contentStatus;
    }

    public void setContentStatus(int contentStatus) {
        this.contentStatus = contentStatus;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getMp3Exist() {
        return mp3Exist;
    }

    public void setMp3Exist(int mp3Exist) {
        this.mp3Exist = mp3Exist;
    }

    public BookChapter getPreChapter() {
        return preChapter;
    }

    public void setPreChapter(BookChapter preChapter) {
        this.preChapter = preChapter;
    }

    public BookChapter getNextChapter() {
        return nextChapter;
    }

    public void setNextChapter(BookChapter nextChapter) {
        this.nextChapter = nextChapter;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BookChapter)) {
            return false;
        }
        // TextUtils.equals treats two null ids as equal, so all chapters without an id equal each
        // other; a subclass instance with the same id also counts as equal.
        return TextUtils.equals(chapterId, ((BookChapter) o).chapterId);
    }

    @Override
    public int hashCode() {
        // Matches equals: null ids share hash 0, and equal ids give equal hashes.
        return chapterId == null ? 0 : chapterId.hashCode();
    }
}
