package com.ixneren.reader.search;

import java.io.Serializable;

/**
 * A keyword of the search history: the word and when it was last searched.
 */
public class SearchKeyword implements Serializable {

    private String word;
    private long time;

    public SearchKeyword(String word, long time) {
        this.word = word;
        this.time = time;
    }

    public String getWord() {
        return word;
    }

    public long getTime() {
        return time;
    }

}
