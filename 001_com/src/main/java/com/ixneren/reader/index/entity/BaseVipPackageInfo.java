package com.ixneren.reader.index.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Server answer {code, msg, data} with the VIP packages.
 */
public class BaseVipPackageInfo implements Serializable {

    private int code;
    private List<VipPackageInfo> data;

    public int getCode() {
        return code;
    }

    public List<VipPackageInfo> getData() {
        return data;
    }

}
