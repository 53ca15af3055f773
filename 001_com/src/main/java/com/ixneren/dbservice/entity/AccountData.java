package com.ixneren.dbservice.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The signed-in account as the server sends it (decoded by Gson, or built field by field from
 * the web bridge's account actions). VIP state comes only from here.
 */
public class AccountData implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName(value = "id", alternate = "userId")
    private int id;
    private String name;
    private String nickName;
    private String tel;
    private String logo;
    /**
     * 1 for a VIP account.
     */
    private int isVip;
    /**
     * End of the paid VIP period, in milliseconds.
     */
    private long chargeVipDate;
    private boolean cowCardVip;
    /**
     * 0 nothing bound, 1 phone bound, 2 only WeChat bound.
     */
    private int isBind;
    private int loginNum;
    private int integral;
    private float inteDouble;
    private int userGroup;
    private boolean isNew;
    private boolean shieldAd;
    private boolean topShieldAd;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public boolean isVip() {
        return isVip == 1;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    /**
     * A VIP whose paid period has not ended yet.
     */
    public boolean isValidityVip() {
        return isVip() && chargeVipDate > System.currentTimeMillis();
    }

    public long getChargeVipDate() {
        return chargeVipDate;
    }

    public void setChargeVipDate(long chargeVipDate) {
        this.chargeVipDate = chargeVipDate;
    }

    public boolean isCowCardVip() {
        return cowCardVip;
    }

    public void setCowCardVip(boolean cowCardVip) {
        this.cowCardVip = cowCardVip;
    }

    public int getIsBind() {
        return isBind;
    }

    public void setIsBind(int isBind) {
        this.isBind = isBind;
    }

    /**
     * True when a phone number is bound.
     */
    public boolean isBind() {
        return isBind == 1;
    }

    public void setLoginNum(int loginNum) {
        this.loginNum = loginNum;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public void setInteDouble(float inteDouble) {
        this.inteDouble = inteDouble;
    }

    public void setUserGroup(int userGroup) {
        this.userGroup = userGroup;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isShieldAd() {
        return shieldAd;
    }

    public boolean isTopShieldAd() {
        return topShieldAd;
    }
}
