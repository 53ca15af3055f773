/*
 * Mutable holder for one placement, extending AdConfig with posId, pageUrl, title, subtitle,
 * width4, height2, an extras map, a count, a closed flag, and the View, container and overlay used
 * for display. Values move only through plain setters and getters, with no validation or copying.
 * As a result, getExtras returns the very map that was passed to setExtras.
 */
package app.ad.ubix;

import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

import app.ad.model.AdConfig;

public class UbixAdConfig extends AdConfig {
    /**
     * 广告位id
     */
    private String posId;

    private String pageUrl;

    private String title;

    private String subtitle;
    /**
     * 广告展示view
     */
    private View adView;

    /**
     * 广告view包含布局
     */
    private ViewGroup container;

    private ViewGroup overlay;

    /**
     * 广告宽
     */
    private int width4;
    /**
     * 广告高
     */
    private int height2;

    private Map<String, String> extras;

    /**
     * count starts at 1, and closed at false, so a config that is never touched reports one item
     * and not closed.
     */
    private int count = 1;

    private boolean closed = false;

    /**
     * getTitle4 and setTitle4 read and write the field named title; there is no field called
     * title4.
     */
    public String getTitle4() {
        return title;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public int getWidth4() {
        return width4;
    }

    public int getCount() {
        return count;
    }

    public ViewGroup getOverlay() {
        return overlay;
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * The map reference is stored as is, so later changes to the caller's map show through
     * getExtras.
     */
    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public void setTitle4(String title4) {
        this.title = title4;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setHeight2(int height2) {
        this.height2 = height2;
    }

    public void setWidth4(int width4) {
        this.width4 = width4;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getPosId() {
        return posId;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public View getAdView() {
        return adView;
    }

    public int getHeight2() {
        return height2;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getPageUrl2() {
        return title;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void setOverlay(ViewGroup overlay) {
        this.overlay = overlay;
    }
}
