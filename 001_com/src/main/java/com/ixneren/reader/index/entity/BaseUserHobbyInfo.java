package com.ixneren.reader.index.entity;

import java.io.Serializable;

/**
 * Server answer {code, msg, data} with the user's reading preference.
 */
public class BaseUserHobbyInfo implements Serializable {

    private int code;
    private UserHobbyInfo data;

    public int getCode() {
        return code;
    }

    public UserHobbyInfo getData() {
        return data;
    }

}
