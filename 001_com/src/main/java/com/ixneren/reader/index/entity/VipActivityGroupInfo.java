package com.ixneren.reader.index.entity;

import java.io.Serializable;

/**
 * The running VIP activity; rangeType 2 ties its dialog to the page-turn count.
 */
public class VipActivityGroupInfo implements Serializable {

    private int rangeType;

    public int getRangeType() {
        return rangeType;
    }

}
