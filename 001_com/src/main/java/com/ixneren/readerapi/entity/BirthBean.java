package com.ixneren.readerapi.entity;

import java.io.Serializable;

/**
 * The server's answer to a birthday change; code 0 means it was saved.
 */
public class BirthBean implements Serializable {

    private int code;

    public int getCode() {
        return code;
    }
}
