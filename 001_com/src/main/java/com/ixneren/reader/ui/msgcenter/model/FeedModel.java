/*
 * A serializable feedback record filled field by field through its setters; only the id,
 * description, creation time, reminder text and image list can be read back.
 */
package com.ixneren.reader.ui.msgcenter.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One feedback record of the user (the chat's first message): who sent it, its category and
 * source, the text and images, its status with the times it was dealt with and solved, and the
 * service's reminder text.
 */
public class FeedModel implements Serializable {

    private int id;
    private int userId;
    private int feedbackClassifyId;
    private String feedbackSource;
    private String phone;
    private String feedbackDesc;
    private int feedbackStatus;
    /**
     * The times are kept as the strings the caller passes in; nothing here parses or checks their
     * format.
     */
    private String createTime;
    private String dealTime;
    private String solveTime;
    private String warmPrompt;
    /**
     * The setter keeps the caller's list itself and the getter hands back that same list, so a
     * change made through either reference shows in both.
     */
    private ArrayList<String> imgUrlList;

    public void setId(int id) {
        this.id = id;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setFeedbackClassifyId(int feedbackClassifyId) {
        this.feedbackClassifyId = feedbackClassifyId;
    }

    public void setFeedbackSource(String feedbackSource) {
        this.feedbackSource = feedbackSource;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setFeedbackDesc(String feedbackDesc) {
        this.feedbackDesc = feedbackDesc;
    }

    public void setFeedbackStatus(int feedbackStatus) {
        this.feedbackStatus = feedbackStatus;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    public void setSolveTime(String solveTime) {
        this.solveTime = solveTime;
    }

    public void setWarmPrompt(String warmPrompt) {
        this.warmPrompt = warmPrompt;
    }

    public void setImgUrlList(ArrayList<String> imgUrlList) {
        this.imgUrlList = imgUrlList;
    }

    /**
     * Returns 0 if setId was never called, since that is an int field's default.
     */
    public int getId() {
        return id;
    }

    public String getFeedbackDesc() {
        return feedbackDesc;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getWarmPrompt() {
        return warmPrompt;
    }

    /**
     * Null until setImgUrlList is called, so callers must check before iterating.
     */
    public ArrayList<String> getImgUrlList() {
        return imgUrlList;
    }
}
