package com.ixneren.welfare.entity;

import java.io.Serializable;

/**
 * A plain server answer {code, msg} of a report or a reward claim; code 0 is success.
 */
public class SubInfo implements Serializable {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }
}
