package com.ixneren.reader.index.newboard.info;

import com.ixneren.reader.index.entity.BoardBookInfo;
import java.io.Serializable;
import java.util.List;

/**
 * One tab of a hot-category board: its channel and books.
 */
public class BoardLabelInfo implements Serializable {

    private PdInfo pdInfo;
    private List<BoardBookInfo> boardBookInfoList;

    public PdInfo getPdInfo() {
        return pdInfo;
    }

    public List<BoardBookInfo> getBoardBookInfoList() {
        return boardBookInfoList;
    }

    /**
     * The channel of a tab: its id, name, store channel id and the action of its "more" link.
     */
    public static class PdInfo implements Serializable {

        private int id;
        private String pdName;
        private String pindaoId;
        private String pdActionUrl;

        public int getId() {
            return id;
        }

        public String getPindaoId() {
            return pindaoId;
        }

        public String getPdActionUrl() {
            return pdActionUrl;
        }

        public String getPdName() {
            return pdName;
        }

    }
}
