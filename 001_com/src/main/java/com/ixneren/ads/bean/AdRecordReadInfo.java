package com.ixneren.ads.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Cached under "record_read_count": the chapters read today (their ids) and when the list was
 * last saved, so the full-screen video ad can show after a set number of chapters.
 */
public class AdRecordReadInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<String> mDatas = new ArrayList<>();
    private long lastSaveTime;

    public List<String> getmDatas() {
        return mDatas;
    }

    public void setmDatas(List<String> mDatas) {
        this.mDatas = mDatas;
    }

    public long getLastSaveTime() {
        return lastSaveTime;
    }

    public void setLastSaveTime(long lastSaveTime) {
        this.lastSaveTime = lastSaveTime;
    }
}
