package com.ixneren.dbservice.aidl;

/**
 * A coin-earning task as the server sends it. type "6" with status "1" is the comment task, whose
 * pack is its numeric reward package.
 */
public class EarnIntegralItem {

    private String id;
    private String type;
    private String status;
    private String pack;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getPack() {
        return pack;
    }
}
