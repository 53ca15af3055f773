package com.ixneren.reader.index.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Server answer {code, msg, data} with the gift barrage of a book.
 */
public class BaseGiftBarrageInfo implements Serializable {

    private int code;
    private List<GiftBarrageInfo> data;

    public int getCode() {
        return code;
    }

    public List<GiftBarrageInfo> getData() {
        return data;
    }

}
