package com.ixneren.reader.index.entity;

import java.io.Serializable;

/**
 * Server answer {code, msg, data} with a must-read board.
 */
public class BaseMustReadInfo implements Serializable {

    private int code;
    private MustReadBoardInfo data;

    public int getCode() {
        return code;
    }

    public MustReadBoardInfo getData() {
        return data;
    }

}
