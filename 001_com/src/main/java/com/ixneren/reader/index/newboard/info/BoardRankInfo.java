package com.ixneren.reader.index.newboard.info;

import com.ixneren.reader.index.entity.BoardBookInfo;
import java.io.Serializable;
import java.util.List;

/**
 * One rank of a top-6 ranking board: its name and books.
 */
public class BoardRankInfo implements Serializable {

    private String name;
    private String pindao;
    private List<BoardBookInfo> boardBookInfoList;

    /**
     * The ranking type the "more" link opens (client://ranking?currentBookRankType=...).
     */
    public String getPindao() {
        return pindao;
    }

    public String getName() {
        return name;
    }

    public List<BoardBookInfo> getBoardBookInfoList() {
        return boardBookInfoList;
    }

}
