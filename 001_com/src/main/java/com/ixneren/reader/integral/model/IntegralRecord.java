package com.ixneren.reader.integral.model;

/**
 * One coin record: the coins before and after, the change, its type and remark, and when it
 * happened.
 */
public class IntegralRecord {

    private String id;
    private String userId;
    private int beforeCoin;
    private int currCoin;
    private int changeCoin;
    private int type;
    private String remark;
    private String createTime;
    private String updateTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getBeforeCoin() {
        return beforeCoin;
    }

    public void setBeforeCoin(int beforeCoin) {
        this.beforeCoin = beforeCoin;
    }

    public int getCurrCoin() {
        return currCoin;
    }

    public void setCurrCoin(int currCoin) {
        this.currCoin = currCoin;
    }

    public int getChangeCoin() {
        return changeCoin;
    }

    public void setChangeCoin(int changeCoin) {
        this.changeCoin = changeCoin;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
