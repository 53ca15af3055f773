/*
 * Holds one chapter of a table of contents: ids, title and index, its text as a string and as
 * bytes, CDN location, VIP and price data, and audio details. It only stores values; no method
 * derives one field from another.
 */
package com.ixneren.dbservice.entity;

/**
 * One chapter of a book's table of contents, as parsed from the chapter list reply.
 */
public class Chapter implements java.io.Serializable {

    private String id;
    /**
     * Like chapterIndex, cdn, free, price, balance and payUrl, this field has a getter but no
     * setter, so it gets a value only when the object is filled field by field, as
     * reflection-based JSON decoding does.
     */
    private String bookId;
    private String name;
    private int chapterIndex;
    private String content;
    /**
     * Kept apart from content: setting one does not change the other, and the array is stored as
     * passed, not copied.
     */
    private byte[] contentByte;
    private int contentStatus;
    private String version;
    private String cdn;
    private String cdnUrl;
    private int s3Exist;
    /**
     * "1" for a VIP chapter.
     */
    private String isVip;
    private boolean free;
    private int price;
    private int balance;
    private String payUrl;
    private String mp3Path;
    private int mp3Time;
    private int mp3Exist;
    private int mp3Sex;
    private String mp3CreateDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBookId() {
        return bookId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** The chapter's text as it was fetched (UTF-8 bytes). */
    public void setContentByte(byte[] contentByte) {
        this.contentByte = contentByte;
    }

    public int getContentStatus() {
        return contentStatus;
    }

    public void setContentStatus(int contentStatus) {
        this.contentStatus = contentStatus;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCdn() {
        return cdn;
    }

    public String getCdnUrl() {
        return cdnUrl;
    }

    public void setCdnUrl(String cdnUrl) {
        this.cdnUrl = cdnUrl;
    }

    public int getS3Exist() {
        return s3Exist;
    }

    public void setS3Exist(int s3Exist) {
        this.s3Exist = s3Exist;
    }

    /**
     * Returns the raw string; a VIP chapter is one equal to "1", so compare the text rather than
     * treat it as a flag.
     */
    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public boolean isFree() {
        return free;
    }

    public int getPrice() {
        return price;
    }

    public int getBalance() {
        return balance;
    }

    public String getPayUrl() {
        return payUrl;
    }

    /** The chapter's audio, for listening; empty when it has none. */
    public String getMp3Path() {
        return mp3Path;
    }

    public void setMp3Path(String mp3Path) {
        this.mp3Path = mp3Path;
    }

    /**
     * mp3Time, mp3Sex and mp3CreateDate have setters but no getters, so no method here returns
     * them; they travel with the object when it is serialized.
     */
    public void setMp3Time(int mp3Time) {
        this.mp3Time = mp3Time;
    }

    public int getMp3Exist() {
        return mp3Exist;
    }

    public void setMp3Exist(int mp3Exist) {
        this.mp3Exist = mp3Exist;
    }

    public void setMp3Sex(int mp3Sex) {
        this.mp3Sex = mp3Sex;
    }

    public void setMp3CreateDate(String mp3CreateDate) {
        this.mp3CreateDate = mp3CreateDate;
    }
}
