/*
 * Holds per-slot ad settings on top of AdConfig: identifiers, timing, layout size and style, and
 * the views an ad is drawn into. Callers fill it through setters before handing it to an adapter.
 * Two overrides, setAdLayout and setPostId, copy base-class values into parentContainer and
 * slotId, so both routes end in one field. getTimeout and getAdView fill in fallbacks lazily and
 * store them, so a later setter call replaces the fallback. The closed flag starts false and
 * changes only through setClosed.
 */
package ad.loader.cysanor;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

import app.ad.model.AdConfig;

public class AdSlotConfig extends AdConfig {


    private String title2;
    private String token;
    /**
     * Left null until set; getAdView then fills it with a fallback and keeps it.
     */
    private View adView;
    /**
     * Zero or negative means unset; getTimeout substitutes a default on first read.
     */
    private int timeout;
    private int slotIndex;
    private String appId;
    private String slotId;
    private String placementId2;
    private int bidCode;
    private Map<String, String> extras;
    private int style;
    private int width2;
    private int sizeType;
    private ViewGroup container;
    /**
     * Also written by setAdLayout, and used as getAdView's last fallback.
     */
    private ViewGroup parentContainer;

    public int getSlotIndex() {
        return slotIndex;
    }

    public String getAppId() {
        return appId;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getStyle() {
        return style;
    }

    public int getWidth2() {
        return width2;
    }

    public String getPlacementId2() {
        return placementId2;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public int getSizeType() {
        return sizeType;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Starts at 1 until setMode is called.
     */
    private int mode = 1;
    private boolean closed =false;
    public AdSlotConfig(){
        // 0 marks the timeout as unset for getTimeout.
        timeout=0;
    }

    public ViewGroup getParentContainer() {
        return parentContainer;
    }

    public boolean isClosed() {
        return closed;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setPlacementId2(String placementId2) {
        this.placementId2 = placementId2;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setBidCode(int bidCode) {
        this.bidCode = bidCode;
    }

    public void setSlotIndex(int slotIndex) {
        this.slotIndex = slotIndex;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setWidth2(int width2) {
        this.width2 = width2;
    }

    public void setSizeType(int sizeType) {
        this.sizeType = sizeType;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getTitle2(){
        return title2;
    }

    public String getToken(){
        return token;
    }

    public int getTimeout() {
        // Any value of zero or below is replaced and stored. For example, after setTimeout(-5),
        // getTimeout() returns 1022 and the field keeps 1022 until the next setTimeout.
        if(timeout<=0){
            timeout= 1022;
        }
        return timeout;
    }

    public int getBidCode() {
        return bidCode;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    // Without a view: a blank one if there is a context; otherwise the parent container.
    public View getAdView(){
        if(adView==null&&context!=null){
            adView=new View(context);
        }else if(adView==null){
            // Without a context this can still be null when no parent container was set. Whichever
            // value is chosen is stored, so later calls return it without checking again.
            adView=parentContainer;
        }
        return adView;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public void setParentContainer(ViewGroup parentContainer) {
        this.parentContainer = parentContainer;
    }

    /** The layout the ad is drawn into is the parent container the drawers fill. */
    @Override
    public void setAdLayout(ViewGroup adLayout) {
        super.setAdLayout(adLayout);
        // Whichever of setAdLayout and setParentContainer runs last decides parentContainer.
        this.parentContainer = adLayout;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    //隐藏详情按钮
    private boolean actionButtonHidden;
    //标题、描述文字颜色
    private int titleColor = Color.BLACK;
    /**
     * Opaque ARGB colour used for description text; titles default to black.
     */
    private int descColor = 0xFF888888;
    //内容联盟频道
    private int channelId;

    /**
     * The vendor slot id is the slot id the adapters request with.
     */
    @Override
    public void setPostId(String postId) {
        super.setPostId(postId);
        // A later setSlotId replaces the copied value, and a later setPostId replaces setSlotId's
        // value.
        this.slotId = postId;
    }

    public boolean isActionButtonHidden() {
        return actionButtonHidden;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getDescColor() {
        return descColor;
    }

    /**
     * The content (CPU) channel the feed loads from.
     */
    public int getChannelId() {
        return channelId;
    }
}
