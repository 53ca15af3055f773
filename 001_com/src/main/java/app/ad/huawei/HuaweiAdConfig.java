/*
 * Mutable holder for one placement, extending AdConfig with posId, index, width6, timestamp2,
 * showTime, an ad View, a footer View and two RelativeLayouts, container and overlay. Each value
 * is stored and returned as given through plain accessors, with no checks. Unset references read
 * back as null and unset numbers as 0.
 */
package app.ad.huawei;

import android.view.View;
import android.widget.RelativeLayout;

import app.ad.model.AdConfig;

public class HuaweiAdConfig extends AdConfig {
    /**
     * 广告位 ID
     */
    private String posId;
    /**
     * 广告位置
     */
    private int index;
    /**
     * 广告宽
     */
    private int width6;


    /**
     * timestamp2 is a long stored as given; no unit, clock or range is applied by this class.
     */
    private long timestamp2;

    /**
     * 广告展示view
     */
    private View adView;

    /**
     * footer is a second View kept apart from adView, and nothing here links or lays out the two.
     */
    private View footer;
    /**
     * 广告view包含布局
     */
    private RelativeLayout container;

    /**
     * overlay and container are independent fields; setting one never changes the other.
     */
    private RelativeLayout overlay;

    public RelativeLayout getOverlay() {
        return overlay;
    }

    public long getTimestamp2() {
        return timestamp2;
    }

    public void setContainer(RelativeLayout container) {
        this.container = container;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    public void setOverlay(RelativeLayout overlay) {
        this.overlay = overlay;
    }

    public void setFooter(View footer) {
        this.footer = footer;
    }


    public void setTimestamp2(long timestamp2) {
        this.timestamp2 = timestamp2;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setWidth6(int width6) {
        this.width6 = width6;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public View getAdView() {
        return adView;
    }

    public View getFooter() {
        return footer;
    }

    public int getWidth6() {
        return width6;
    }

    public String getPosId() {
        return posId;
    }

    public int getIndex() {
        return index;
    }

    public RelativeLayout getContainer() {
        return container;
    }

    //开屏展示秒数
    private long showTime;

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }
}
