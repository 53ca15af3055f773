/*
 * Holds the settings and runtime state of one ad as a mutable, serializable bean, read and written
 * mostly through plain getters and setters. A few accessors do more than return a field.
 * getTimeout and getSdkId replace a bad value with a default and store it back. getEffectiveAdvId
 * and getEffectivePostId fall back from one id field to another, and getmIAdReState creates a
 * no-op callback on first use. Because some getters write fields, reading can change what toString
 * prints later. Child ads of the same type can hang off adChildList, and the class also implements
 * IBook.
 */
package com.ixneren.ads.bean;

import android.text.TextUtils;

import com.ixneren.dbservice.entity.IBook;
import com.quick.ad.report.state.IAdReState;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 广告信息实体类
 */
public class AdvertData implements Serializable, IBook {

    /**
     * No serialVersionUID is declared, so adding or removing fields changes the computed one and
     * earlier serialized instances fail to deserialize.
     */
    private int id;
    private int adId;

    /**
     * Several fields start non-zero: showType is 3, antimisoperation is 1 and winPrice is -1.
     * inset, bottom and chapterEnd start at Integer.MAX_VALUE. For these fields, 0 does not mean
     * unset.
     */
    private int showType=3;
    /**
     * adName and adRealName are separate fields with their own setters. Neither fills in the
     * other, and toString prints only adName.
     */
    private String adName;
    private String adRealName;
    /**
     * Fallback id: getEffectiveAdvId returns this only when advRealId is null or empty, and then
     * it may itself be null.
     */
    private String advId;
    /**
     * Wins over advId in getEffectiveAdvId whenever it has at least one character. A value of " "
     * counts as present and is returned as is.
     */
    private String advRealId;
    /**
     * Read through getAdvTempdId, which returns the text "null" while this field is null, so check
     * for that string rather than for null.
     */
    private String advTempdId;
    /**
     * Starts null. getSdkId overwrites null or empty with "", so the stored value changes on the
     * first read.
     */
    private String sdkId;
    private int newInsertAdViewNumber=0;
    /**
     * Starts as "" rather than null.
     */
    private String ttSdkId = "";

    /**
     * Any object can be stored here. Serializing this bean also serializes extra, so a value that
     * is not Serializable makes writeObject throw NotSerializableException. toString prints it
     * through its own toString.
     */
    private Object extra;
    private String iconUrl;
    /**
     * imgUrl and imageUrl are two independent fields, each with its own getter and setter.
     * toString prints imageUrl and iconUrl but not imgUrl.
     */
    private String imgUrl;
    private String imageUrl;
    private String quoteUrl;
    private String mainSdkId;
    private String advChildId;
    private String sdkSenseId;
    /**
     * Preferred over sdkSenseId by getEffectivePostId whenever it is non-empty.
     */
    private String postId;
    private String adText;
    private String clickText;
    private String clickType;
    private int qzssc;
    private int qzss;
    private int qzst;
    private int flh;
    private int qzsr;
    /**
     * Written by setError. No getter is shown, so toString is where its value appears.
     */
    private boolean isError = false;
    private boolean filled;
    private boolean visiable;
    private int adCount;
    private int clickMaxCount;
    private int antimisoperation = 1;
    /**
     * Stays as set, but getTimeout replaces a value of zero or below with 1000 when it is read.
     */
    private int timeout;
    private int maxClick;
    private int adType;
    private int requestCount;

    private int netState; //网络状态
    private int adUrlType;
    private int inset = Integer.MAX_VALUE;
    private int bottom = Integer.MAX_VALUE;
    /**
     * Holds milliseconds, although setAdCacheTime takes minutes.
     */
    private int adCacheTime;


    /**
     * A long, unlike the other time fields, which are ints. It is stored exactly as passed to
     * setRequestTime.
     */
    private long requestTime;
    private int carouselTime;  //轮播时间
    private int requestSdkNumber;
    private int requestSdkTimeCycle;
    private boolean isLimitShow;
    private boolean isLimitClick;
    private int sdkTimeout;
    /**
     * Null until setAdChildList is called. Each child is a full AdvertData, so serializing the
     * parent also writes every child and its own children.
     */
    private ArrayList<AdvertData> adChildList;

    private int regStartTime;
    private int regEndTime;


    private int qz;
	/**
	 * Plain price, default 0. It is kept apart from winPrice, which uses -1 for unset.
	 */
	private int price;
    private int isBid;

    private int clickPrize;
    private int coinTimes;
    /**
     * A String, while coinTimes beside it is an int. They are separate fields with separate
     * setters.
     */
    private String coinTime;
    private int coinJumpTime;
    private int coinNum;

    private int showTime;

    private int shakeSwitch;
    private String dat;
    private String dai;
    private int daic;
    private int dast;

    private int cyynum;




    private int acr;
    private int acs;
    private int jumpLayer;

    private int videoAdRate;
    private int videoAdSet;
    private int videoTime;
    private int upanddown;
    private String iaBgImg;
    private int iaTime;
    private int guideBt;




    private int bookLocation;

    private boolean isADXStyle17 = false; // 是否为adx样式17,true: adx样式17, false:普通样式
    private int singleExposureNum;


    /**
     * Stays -1 until setWinPrice is called, so a real price of 0 can be told apart from no price.
     */
    private int winPrice = -1;

    private int ivcs;
    /**
     * Filled on first use by getMIAdReState when still null.
     */
    private IAdReState mIAdReState;

    private int bfmax;
    private int bfs;
    private int bfmin;
    private int bsmax;
    private int bsmin;
    private int bss;

    private int cycleCount;



    private int adStatus;
    private int jlvideoAdRate = 0; // 激励广告
    /**
     * Template with one %1$s slot, so format it with a single argument.
     */
    private String popupdesc = "观看完整视频，即可免除%1$s分钟广告\n\n一直看一直免"; // 激励视频广告的文案
    /**
     * Starts as "" so it is non-null after construction, though setShieldAdStation(null) can still
     * store null.
     */
    private String shieldAdStation ="";
    private int shieldAdTime;
    private int chapterEnd = Integer.MAX_VALUE;
    private int showChapterCount;
    private String adnId;

    public void setInset(int inset) {
        this.inset = inset;
    }

    /**
     * Returns -1 until setWinPrice runs. Compare against -1, or require a value of 0 or more,
     * before using the result as a price.
     */
    public int getWinPrice() {
        return winPrice;
    }

    public void setIsBid(int isBid) {
        this.isBid = isBid;
    }

    /**
     * Never returns null. When the field is unset, a no-op callback is created once and kept, so
     * callers can report state without a null check.
     */
    public IAdReState getmIAdReState() {

        // The check and the assignment both happen on every call, so once one callback exists,
        // later calls return that same instance.
        if (mIAdReState == null){
            mIAdReState = new IAdReState() {
                @Override
                public void onReState(int stateType, int stateCode, int stateValue, int stateExtra) {

                }
            };
        }
        return mIAdReState;
    }

    public void setIvcs(int ivcs) {
        this.ivcs = ivcs;
    }

    public boolean isVisiable() {
        return visiable;
    }

    public void setJlvideoAdRate(int jlvideoAdRate) {
        this.jlvideoAdRate = jlvideoAdRate;
    }

    public void setAcr(int acr) {
        this.acr = acr;
    }

    public void setJumpLayer(int jumpLayer) {
        this.jumpLayer = jumpLayer;
    }

    public void setAcs(int acs) {
        this.acs = acs;
    }

    public void setLimitClick(boolean limitClick) {
        isLimitClick = limitClick;
    }

    public void setAdCacheTime(int adCacheTime) {
        // Converts minutes to milliseconds: 5 becomes 300000. Above 35791 minutes the int product
        // overflows and wraps to a wrong value.
        this.adCacheTime = adCacheTime*60*1000;
    }

    public void setLimitShow(boolean limitShow) {
        isLimitShow = limitShow;
    }


    /**
     * The explicit 0 equals the int default. getPriorityCacheAd returns 0 until setPriorityCacheAd
     * is called.
     */
    private int priorityCacheAd = 0 ;

    /**
     * Keeps the caller's list, not a copy, so later changes to that list show here.
     */
    public void setAdChildList(ArrayList<AdvertData> adChildList) {
        this.adChildList = adChildList;
    }

    public void setMaxClick(int maxClick) {
        this.maxClick = maxClick;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public void setNetState(int netState) {
        this.netState = netState;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public void setNewInsertAdViewNumber(int newInsertAdViewNumber) {
        this.newInsertAdViewNumber = newInsertAdViewNumber;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public void setPopupdesc(String popupdesc) {
        this.popupdesc = popupdesc;
    }

    public void setAdStatus(int adStatus) {
        this.adStatus = adStatus;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setAdText(String adText) {
        this.adText = adText;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setPriorityCacheAd(int priorityCacheAd) {
        this.priorityCacheAd = priorityCacheAd;
    }

    public void setAdUrlType(int adUrlType) {
        this.adUrlType = adUrlType;
    }

    public void setQuoteUrl(String quoteUrl) {
        this.quoteUrl = quoteUrl;
    }

    public void setAdnId(String adnId) {
        this.adnId = adnId;
    }

    public void setQz(int qz) {
        this.qz = qz;
    }

    public void setAdvId(String advId) {
        this.advId = advId;
    }

    public void setQzsr(int qzsr) {
        this.qzsr = qzsr;
    }

    public void setAdvRealId(String advRealId) {
        this.advRealId = advRealId;
    }

    public void setQzss(int qzss) {
        this.qzss = qzss;
    }

    public void setAdvTempdId(String advTempdId) {
        this.advTempdId = advTempdId;
    }

    public void setQzssc(int qzssc) {
        this.qzssc = qzssc;
    }

    public void setAntimisoperation(int antimisoperation) {
        this.antimisoperation = antimisoperation;
    }

    public void setQzst(int qzst) {
        this.qzst = qzst;
    }

    public void setBfmax(int bfmax) {
        this.bfmax = bfmax;
    }

    public void setRegEndTime(int regEndTime) {
        this.regEndTime = regEndTime;
    }

    public void setBfmin(int bfmin) {
        this.bfmin = bfmin;
    }

    public void setRegStartTime(int regStartTime) {
        this.regStartTime = regStartTime;
    }

    public void setBfs(int bfs) {
        this.bfs = bfs;
    }

    public void setRequestCount(int requestCount) {
        this.requestCount = requestCount;
    }

    public void setBookLocation(int bookLocation) {
        this.bookLocation = bookLocation;
    }

    public void setRequestSdkNumber(int requestSdkNumber) {
        this.requestSdkNumber = requestSdkNumber;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public void setRequestSdkTimeCycle(int requestSdkTimeCycle) {
        this.requestSdkTimeCycle = requestSdkTimeCycle;
    }

    public void setBsmax(int bsmax) {
        this.bsmax = bsmax;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public int getAdId() {
        return adId;
    }

    public void setBsmin(int bsmin) {
        this.bsmin = bsmin;
    }

    public void setSdkId(String sdkId) {
        this.sdkId = sdkId;
    }

    public String getAdName() {
        return adName;
    }

    public void setBss(int bss) {
        this.bss = bss;
    }

    public void setSdkSenseId(String sdkSenseId) {
        this.sdkSenseId = sdkSenseId;
    }

    public String getAdRealName() {
        return adRealName;
    }

    public void setCarouselTime(int carouselTime) {
        this.carouselTime = carouselTime;
    }

    public void setShakeSwitch(int shakeSwitch) {
        this.shakeSwitch = shakeSwitch;
    }

    public String getAdvId() {
        return advId;
    }

    public void setChapterEnd(int chapterEnd) {
        this.chapterEnd = chapterEnd;
    }

    public void setShieldAdStation(String shieldAdStation) {
        this.shieldAdStation = shieldAdStation;
    }

    /**
     * Returns advRealId when it is non-empty. Otherwise returns advId, which may still be null.
     */
    public String getEffectiveAdvId() {
        // TextUtils.isEmpty is true for both null and "". For example, advRealId "" with advId
        // "a1" returns "a1", and advRealId "r9" returns "r9" whatever advId holds.
        if (TextUtils.isEmpty(advRealId)){
            return advId;
        }
        return advRealId;
    }

    public void setClickMaxCount(int clickMaxCount) {
        this.clickMaxCount = clickMaxCount;
    }

    public void setShieldAdTime(int shieldAdTime) {
        this.shieldAdTime = shieldAdTime;
    }

    public String getAdvTempdId() {
        // Appending "" turns null into the text "null", so this never returns null.
        return  advTempdId + "";
    }

    public void setClickPrize(int clickPrize) {
        this.clickPrize = clickPrize;
    }

    public void setShowChapterCount(int showChapterCount) {
        this.showChapterCount = showChapterCount;
    }

    public int getBfmax() {
        return bfmax;
    }

    public void setClickText(String clickText) {
        this.clickText = clickText;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public int getBfmin() {
        return bfmin;
    }

    public void setCoinJumpTime(int coinJumpTime) {
        this.coinJumpTime = coinJumpTime;
    }

    public void setSingleExposureNum(int singleExposureNum) {
        this.singleExposureNum = singleExposureNum;
    }

    public int getBfs() {
        return bfs;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getBsmax() {
        return bsmax;
    }

    public void setCoinTime(String coinTime) {
        this.coinTime = coinTime;
    }

    public void setUpanddown(int upanddown) {
        this.upanddown = upanddown;
    }

    public int getBsmin() {
        return bsmin;
    }

    public void setCoinTimes(int coinTimes) {
        this.coinTimes = coinTimes;
    }

    public void setVideoAdRate(int videoAdRate) {
        this.videoAdRate = videoAdRate;
    }

    public int getBss() {
        return bss;
    }

    public void setCycleCount(int cycleCount) {
        this.cycleCount = cycleCount;
    }

    public void setVideoAdSet(int videoAdSet) {
        this.videoAdSet = videoAdSet;
    }

    public String getClickType() {
        return clickType;
    }

    public void setCyynum(int cyynum) {
        this.cyynum = cyynum;
    }

    public void setVisiable(boolean visiable) {
        this.visiable = visiable;
    }

    public int getId() {
        return id;
    }

    public void setDai(String dai) {
        this.dai = dai;
    }

    /**
     * Passing -1 makes the price read as unset again through getWinPrice.
     */
    public void setWinPrice(int winPrice) {
        this.winPrice = winPrice;
    }

    public int getIsBid() {
        return isBid;
    }

    public void setDaic(int daic) {
        this.daic = daic;
    }

    /**
     * Passing null makes the next getMIAdReState call create a fresh no-op callback.
     */
    public void setMIAdReState(IAdReState mIAdReState) {
        this.mIAdReState = mIAdReState;
    }

    /**
     * Returns postId when it is non-empty. Otherwise returns sdkSenseId, which may be null.
     */
    public String getEffectivePostId() {
        // For example, postId null with sdkSenseId "s2" returns "s2", and postId "p7" returns "p7"
        // even if sdkSenseId is set.
        if (TextUtils.isEmpty(postId)){
            return sdkSenseId;
        }
        return postId;
    }

    public void setDast(int dast) {
        this.dast = dast;
    }

    public int getPrice() {
        return price;
    }

    public void setDat(String dat) {
        this.dat = dat;
    }

    public int getQz() {
        return qz;
    }

    /**
     * The parameter shares the field's name isError, so this.isError is needed to write the field
     * rather than the parameter.
     */
    public void setError(boolean isError) {
        this.isError = isError;
    }

    public int getRequestCount() {
        return requestCount;
    }

    public void setFlh(int flh) {
        this.flh = flh;
    }

    public String getSdkId() {
        // Null or empty is replaced by "" and stored, so this call and all later calls never
        // return null.
        if (TextUtils.isEmpty(sdkId)){
            // Storing "" here, instead of only returning it, means toString shows '' rather than
            // null after the first getSdkId call.
            sdkId = "";
        }
        return sdkId;
    }

    public void setGuideBt(int guideBt) {
        this.guideBt = guideBt;
    }

    @Override
    public String toString() {
        // Prints only some of the fields. It reads sdkId directly, so it shows null before
        // getSdkId has run.
        return "AdvertData{" +
                "id=" + id +
                ", adId=" + adId +
                ", advId='" + advId + '\'' +
                ", sdkId='" + sdkId + '\'' +
                ", quoteUrl='" + quoteUrl + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", adName='" + adName + '\'' +
                ", adText='" + adText + '\'' +
                ", adUrlType=" + adUrlType +
                ", adType=" + adType +
                ", maxClick=" + maxClick +
                ", showTime=" + showTime +
                ", carouselTime=" + carouselTime +
                ", showChapterCount=" + showChapterCount +
                ", isLimitShow=" + isLimitShow +
                ", isLimitClick=" + isLimitClick +
                ", requestTime=" + requestTime +
                ", extra=" + extra +
                ", visiable=" + visiable +
                ", isError=" + isError +
                ", bookLocation=" + bookLocation +
                '}';
    }

    public String getSdkSenseId() {
        return sdkSenseId;
    }

    public void setIaBgImg(String iaBgImg) {
        this.iaBgImg = iaBgImg;
    }

    public int getShowTime() {
        return showTime;
    }

    public void setIaTime(int iaTime) {
        this.iaTime = iaTime;
    }

    public int getTimeout() {
        // Zero or negative is replaced by 1000 and stored: a timeout of 0 or -5 reads back as
        // 1000.
        if (timeout<=0){
            // The replacement is written to the field, so after one read of 0, the value 1000 is
            // what later reads and a serialized copy carry.
            timeout = 1000;
        }
        return timeout;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getAcr() {
        return acr;
    }

    public int getAcs() {
        return acs;
    }

    /**
     * Returns milliseconds. setAdCacheTime(5) gives 300000 here. Passing this result back into
     * setAdCacheTime multiplies it again: 300000 becomes 18000000000, which overflows the int.
     */
    public int getAdCacheTime() {
        return adCacheTime;
    }

    /**
     * Returns null if setAdChildList was never called, and otherwise returns the stored list
     * itself, so edits through it change this bean.
     */
    public ArrayList<AdvertData> getAdChildList() {
        return adChildList;
    }

    public int getAdCount() {
        return adCount;
    }

    public String getAdText() {
        return adText;
    }

    public int getAdType() {
        return adType;
    }

    public int getAdUrlType() {
        return adUrlType;
    }

    public String getAdvChildId() {
        return advChildId;
    }

    public String getAdvRealId() {
        return advRealId;
    }

    public int getAntimisoperation() {
        return antimisoperation;
    }

    public int getCarouselTime() {
        return carouselTime;
    }

    public int getChapterEnd() {
        return chapterEnd;
    }

    public int getClickMaxCount() {
        return clickMaxCount;
    }

    public int getClickPrize() {
        return clickPrize;
    }

    public String getClickText() {
        return clickText;
    }

    public int getCoinJumpTime() {
        return coinJumpTime;
    }

    public String getCoinTime() {
        return coinTime;
    }

    public int getCoinTimes() {
        return coinTimes;
    }

    public int getCycleCount() {
        return cycleCount;
    }

    public int getCyynum() {
        return cyynum;
    }

    public int getDaic() {
        return daic;
    }

    /**
     * Returns the stored object as Object, so callers must cast it to the type they put in with
     * setExtra.
     */
    public Object getExtra() {
        return extra;
    }

    public String getIaBgImg() {
        return iaBgImg;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getJlvideoAdRate() {
        return jlvideoAdRate;
    }

    public int getJumpLayer() {
        return jumpLayer;
    }

    public String getMainSdkId() {
        return mainSdkId;
    }

    public int getNetState() {
        return netState;
    }

    public int getNewInsertAdViewNumber() {
        return newInsertAdViewNumber;
    }

    public String getPostId() {
        return postId;
    }

    public int getPriorityCacheAd() {
        return priorityCacheAd;
    }

    public String getQuoteUrl() {
        return quoteUrl;
    }

    public int getQzsr() {
        return qzsr;
    }

    public int getQzss() {
        return qzss;
    }

    public int getQzssc() {
        return qzssc;
    }

    public int getQzst() {
        return qzst;
    }

    public int getRequestSdkNumber() {
        return requestSdkNumber;
    }

    public int getRequestSdkTimeCycle() {
        return requestSdkTimeCycle;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public String getShieldAdStation() {
        return shieldAdStation;
    }

    public int getShieldAdTime() {
        return shieldAdTime;
    }

    /**
     * No setter for showType appears in this class, so within it showType keeps its initial 3.
     */
    public int getShowType() {
        return showType;
    }

    public int getUpanddown() {
        return upanddown;
    }

    public int getVideoAdSet() {
        return videoAdSet;
    }

    /**
     * False until setFilled(true) is called. Nothing else in this class changes it.
     */
    public boolean isFilled() {
        return filled;
    }

    public void setAdRealName(String adRealName) {
        this.adRealName = adRealName;
    }

    public void setAdvChildId(String advChildId) {
        this.advChildId = advChildId;
    }

    public void setClickType(String clickType) {
        this.clickType = clickType;
    }

    /**
     * Keeps the reference it is given. The same object is what getExtra returns and what
     * serialization writes.
     */
    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
    }

    public void setMainSdkId(String mainSdkId) {
        this.mainSdkId = mainSdkId;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }

    /**
     * An ad tile of the shelf grid is never read.
     */
    @Override
    public Long getLastReadTime() {
        return null;
    }
}
