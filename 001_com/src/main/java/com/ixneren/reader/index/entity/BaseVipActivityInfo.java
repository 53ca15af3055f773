package com.ixneren.reader.index.entity;

import java.io.Serializable;

/**
 * Server answer {code, msg, data} with the running VIP activity.
 */
public class BaseVipActivityInfo implements Serializable {

    private int code;
    private VipActivityGroupInfo data;

    public int getCode() {
        return code;
    }

    public VipActivityGroupInfo getData() {
        return data;
    }

}
