package com.ixneren.dbservice.aidl;

/**
 * A crash report kept until it is uploaded.
 */
public class CrashLog {

    /**
     * Row id in the local table; null until the log is saved.
     */
    private Long id;
    private String content;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
