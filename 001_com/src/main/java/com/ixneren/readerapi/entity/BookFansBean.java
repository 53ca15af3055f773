package com.ixneren.readerapi.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A book's fans ranking as the server sends it: how many fans there are, the ranked fans, and
 * the current user's own place. The bindings of the fans screen read the fields directly and
 * the top three through the indexed getters.
 */
public class BookFansBean implements Serializable {

    public int totalCount;
    public List<RankingDTO> ranking = new ArrayList<>();
    public RankingDTO myRanking;

    /**
     * The fan at index (0 is the first place), or null when the list is shorter.
     */
    public RankingDTO getRanking(int index) {
        if (ranking == null || index < 0 || index >= ranking.size()) {
            return null;
        }
        return ranking.get(index);
    }

    public String getUserName(int index) {
        RankingDTO item = getRanking(index);
        return item == null ? null : item.userName;
    }

    public String getUserLogo(int index) {
        RankingDTO item = getRanking(index);
        return item == null ? null : item.userLogo;
    }

    public String getLevelName(int index) {
        RankingDTO item = getRanking(index);
        return item == null ? null : item.levelName;
    }

    public String getLevelBackgroundColor(int index) {
        RankingDTO item = getRanking(index);
        return item == null ? null : item.levelBackgroundColor;
    }

    public int getContributeValue(int index) {
        RankingDTO item = getRanking(index);
        return item == null ? 0 : item.contributeValue;
    }

    /**
     * One fan: place (as text, "no" and "ranking"), name, avatar, fan level and how much they
     * contributed.
     */
    public static class RankingDTO implements Serializable {
        public String no;
        public String ranking;
        public String userName;
        public String userLogo;
        public String levelName;
        public String levelBackgroundColor;
        public int contributeValue;
    }
}
