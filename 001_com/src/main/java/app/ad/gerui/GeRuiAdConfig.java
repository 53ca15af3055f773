/*
 * Mutable holder for one placement, extending AdConfig with posId, pageUrl, width3, title3, index,
 * an ad View and the ViewGroup container holding it. Every value goes in and out through plain
 * setters and getters with no checks. Callers fill it before passing it on, and readers see
 * whatever was last set: null for unset references and 0 for unset ints.
 */
package app.ad.gerui;

import android.view.View;
import android.view.ViewGroup;

import app.ad.model.AdConfig;

public class GeRuiAdConfig extends AdConfig {
    /**
     * 广告位 ID
     */
    private String posId;
    /**
     * 广告放置的页面
     */
    private String pageUrl;
    /**
     * 广告的宽
     */
    private int width3 = 0;
    private String title3;
    /**
     * index defaults to 0 and is not range-checked by either accessor.
     */
    private int index;
    /**
     * 广告展示view
     */
    private View adView;

    /**
     * 广告view包含布局
     */
    private ViewGroup container;
    public int getIndex() { return index; }
    public void setAdView(View adView) { this.adView = adView; }
    public void setTitle3(String title3) { this.title3 = title3; }
    public void setPosId(String posId) { this.posId = posId; }
    public void setPageUrl(String pageUrl) { this.pageUrl = pageUrl; }
    public void setWidth3(int width3) { this.width3 = width3; }
    public void setIndex(int index) { this.index = index; }
    public String getTitle3() { return title3; }
    public int getWidth3() { return width3; }
    public String getPosId() {
        return posId;
    }
    public String getPageUrl() {
        return pageUrl;
    }
    public View getAdView() { return adView; }

    public ViewGroup getContainer() {
        return container;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }
}
