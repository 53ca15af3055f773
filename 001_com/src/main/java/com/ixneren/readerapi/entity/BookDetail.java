package com.ixneren.readerapi.entity;

import java.io.Serializable;

/**
 * A book as the book store lists it: ids, names, cover, category, counts and the latest
 * chapter. Board entries extend it with their board.
 */
public class BookDetail implements Serializable {

    private String bookId;
    private String name;
    private String author;
    private String cover;
    private String status;
    private String type;
    private int typeColor;
    private String summary;
    private String updateDate;
    private String popularity;
    private String online;
    private String grade;
    private String categoryName;
    private int bookChapterCount;
    private String words;
    private int freeChapterNumber;
    private int listenBookState;
    private int secCategoryNumber;
    private String lastUpdateChapterDate;
    private String lastUpdateChapterId;
    private String lastUpdateChapterName;
    private String pindaoId;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getTypeColor() {
        return typeColor;
    }

    public void setTypeColor(int typeColor) {
        this.typeColor = typeColor;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getPopularity() {
        return popularity;
    }

    public void setPopularity(String popularity) {
        this.popularity = popularity;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getBookChapterCount() {
        return bookChapterCount;
    }

    public void setBookChapterCount(int bookChapterCount) {
        this.bookChapterCount = bookChapterCount;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    public int getFreeChapterNumber() {
        return freeChapterNumber;
    }

    public void setFreeChapterNumber(int freeChapterNumber) {
        this.freeChapterNumber = freeChapterNumber;
    }

    public int getListenBookState() {
        return listenBookState;
    }

    public void setListenBookState(int listenBookState) {
        this.listenBookState = listenBookState;
    }

    public int getSecCategoryNumber() {
        return secCategoryNumber;
    }

    public void setSecCategoryNumber(int secCategoryNumber) {
        this.secCategoryNumber = secCategoryNumber;
    }

    public String getLastUpdateChapterDate() {
        return lastUpdateChapterDate;
    }

    public void setLastUpdateChapterDate(String lastUpdateChapterDate) {
        this.lastUpdateChapterDate = lastUpdateChapterDate;
    }

    public String getLastUpdateChapterId() {
        return lastUpdateChapterId;
    }

    public void setLastUpdateChapterId(String lastUpdateChapterId) {
        this.lastUpdateChapterId = lastUpdateChapterId;
    }

    public String getLastUpdateChapterName() {
        return lastUpdateChapterName;
    }

    public void setLastUpdateChapterName(String lastUpdateChapterName) {
        this.lastUpdateChapterName = lastUpdateChapterName;
    }

    public String getPindaoId() {
        return pindaoId;
    }

    public void setPindaoId(String pindaoId) {
        this.pindaoId = pindaoId;
    }
}
