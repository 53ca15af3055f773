package app.ad.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ixneren.ads.bean.AdvertData;

/**
 * Mutable holder for one ad's data. No setter validates its input, and nothing here is
 * synchronized.
 */
public abstract class AdConfig {
    private String placementId;
    //描述/标题
    private String description = "";
    //内容
    private String summary = "";
    //标题，为空时取描述
    private String title;
    //出价
    private int price;
    //优先级
    private int priority;
    private long timestamp;
    //排名
    private int rank = 1;
    //来源类型
    private int sourceType = 1;
    private int playMode = 0x03;
    //静音
    private boolean muted;
    //时长
    private int duration;
    //广告样式
    private int adStyle;
    //广告宽
    private int width;
    //广告高
    private int height;
    //交互方式
    private int interactionType;
    //加载次数
    private int loadCount;
    //上下文
    protected Context context;
    //广告数据
    private Object nativeAd;
    //非标准数据
    private Object extraData;

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public int getPrice() {
        return price;
    }

    public int getRank() {
        return rank;
    }

    public int getPriority() {
        return priority;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public Object getExtraData() {
        return extraData;
    }

    /**
     * Null and empty both come back as "", so callers need no null check.
     */
    public String getSummary() {
        return TextUtils.isEmpty(summary) ? "" : summary;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getPlayMode() {
        return playMode;
    }

    public boolean getMuted() {
        return muted;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getTitle() {
        // This writes back. After the first read with an empty title, a non-empty description is
        // copied into title, and later setDescription calls no longer change it. If the
        // description was set to null, this returns null.
        title = TextUtils.isEmpty(title) ? description : title;
        return title;
    }

    /**
     * Stored as Object, so callers must cast it to the platform type they expect.
     */
    public Object getNativeAd() {
        return nativeAd;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public int getLoadCount() {
        return loadCount;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getDuration() {
        return duration;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getWidth() {
        return width;
    }

    public Context getContext() {
        return context;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return TextUtils.isEmpty(description) ? "" : description;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setLoadCount(int loadCount) {
        this.loadCount = loadCount;
    }

    public void setNativeAd(Object nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void setExtraData(Object extraData) {
        this.extraData = extraData;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    //广告所在的布局（容器内）
    private ViewGroup adLayout;
    //父容器
    private ViewGroup parentView;
    //平台 app id
    private String appId;
    //请求类型
    private int requestType;
    //素材类型：视频 2，其余 1
    private int materialType;

    /**
     * The activity the ad shows in; it is also the context the adapter loads with.
     */
    public void setActivity(Activity activity) {
        this.context = activity;
    }

    /**
     * The app's slot id ("GG-31"). It names the slot (description) and the bid pool the adapter
     * pushes into (title), as the adapters read them.
     */
    public void setAdvId(String advId) {
        setTitle(advId);
        setDescription(advId);
    }

    /**
     * The vendor's slot id for this request.
     */
    public void setPostId(String postId) {
        setPlacementId(postId);
    }

    /**
     * The slot's SDK id ("TT_SDK_BIG"); the adapters read it as the summary.
     */
    public void setSdkId(String sdkId) {
        setSummary(sdkId);
    }

    /**
     * 1 when the ad bids; the adapters read it as the price flag.
     */
    public void setIsBid(int isBid) {
        setPrice(isBid);
    }

    /**
     * The app's ad record; the adapters keep it as the native ad data of the pool item.
     */
    public void setAdvertData(AdvertData advertData) {
        setNativeAd(advertData);
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    /**
     * The layout inside the container that the ad view is drawn into.
     */
    public void setAdLayout(ViewGroup adLayout) {
        this.adLayout = adLayout;
    }

    /**
     * The view around the container.
     */
    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }

    /**
     * The container the caller gave; the platform params that hold one return it.
     */
    public ViewGroup getContainer() {
        return null;
    }

    /**
     * Where the ad view goes: the ad layout when one is set, else the container.
     */
    public ViewGroup getAdContainer() {
        return adLayout != null ? adLayout : getContainer();
    }

    /**
     * The view made visible when the ad is drawn: the container around the ad layout; without an
     * ad layout, the parent view, else the container.
     */
    public View getAdRootView() {
        if (adLayout == null && parentView != null)
            return parentView;
        return getContainer();
    }

    public int getAdWidth() {
        return getWidth();
    }

    public int getAdHeight() {
        return getHeight();
    }
}
