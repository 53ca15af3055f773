package com.ixneren.dbservice.aidl;

/**
 * A statistics event kept until it is reported. pft is the event code.
 */
public class LogItem {

    /**
     * Row id in the local table; null until the item is saved.
     */
    private Long id;
    private String pft;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPft(String pft) {
        this.pft = pft;
    }
}
