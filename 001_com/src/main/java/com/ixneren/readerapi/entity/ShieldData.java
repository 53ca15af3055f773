package com.ixneren.readerapi.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The ad-blocking config, cached under "ad_shield": the ad slot ids ("GG-..") that must not be
 * requested.
 */
public class ShieldData implements Serializable {

    private DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private List<String> advId = new ArrayList<>();

        public List<String> getAdvId() {
            return advId;
        }
    }
}
