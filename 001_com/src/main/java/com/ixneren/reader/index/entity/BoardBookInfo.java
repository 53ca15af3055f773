package com.ixneren.reader.index.entity;

import com.ixneren.readerapi.entity.BookDetail;
import java.util.List;

/**
 * A book in a board (boutique page, rankings, book end): the book plus the board it came from and the recommendation trace.
 */
public class BoardBookInfo extends BookDetail {

    private int boardId;
    private String boardName;
    private String itemSetId;
    private String sceneId;
    private String context;
    private String traceInfo;
    private String rankInfo;
    private List<ReadBookTagInfo> tags;

    public int getBoardId() {
        return boardId;
    }

    public void setBoardId(int boardId) {
        this.boardId = boardId;
    }

    public String getBoardName() {
        return boardName;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public String getItemSetId() {
        return itemSetId;
    }

    public void setItemSetId(String itemSetId) {
        this.itemSetId = itemSetId;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getTraceInfo() {
        return traceInfo;
    }

    public void setTraceInfo(String traceInfo) {
        this.traceInfo = traceInfo;
    }

    public void setRankInfo(String rankInfo) {
        this.rankInfo = rankInfo;
    }

    public List<ReadBookTagInfo> getTags() {
        return tags;
    }

    public void setTags(List<ReadBookTagInfo> tags) {
        this.tags = tags;
    }

    /**
     * The rank label text, "name,position" (e.g. "人气榜,5"); empty hides the label.
     */
    public String getRankInfoName() {
        return rankInfo;
    }
    
    /**
     * True for a finished book, i.e. status "3" or "03".
     */
    public boolean isEnd() {
        return "3".equals(getStatus()) || "03".equals(getStatus());
    }
}
