/*
 * Mutable holder for one placement, extending AdConfig with the host Activity, posId, width5,
 * height3 and two RelativeLayouts, container and overlay. Values pass through plain setters and
 * getters with no validation. Anything never set reads back as null for references and 0 for the
 * ints.
 */
package app.ad.hp;

import android.app.Activity;
import android.widget.RelativeLayout;

import app.ad.model.AdConfig;

public class HpAdConfig extends AdConfig {
    /**
     * 广告所在的Activity
     */
    private Activity activity;
    /**
     * 广告位id
     */
    private String posId;

    /**
     * 广告界面容器布局
     */
    private RelativeLayout container;
    /**
     * 广告位宽度
     */
    private int width5;

    /**
     * 广告位高度
     */
    private int height3;

    /**
     * overlay is held separately from container; both are stored exactly as given, and neither is
     * created or attached here.
     */
    private RelativeLayout overlay;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setOverlay(RelativeLayout overlay) {
        this.overlay = overlay;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setWidth5(int width5) {
        this.width5 = width5;
    }

    public void setHeight3(int height3) {
        this.height3 = height3;
    }

    public Activity getActivity() {
        return activity;
    }

    public int getWidth5() {
        return width5;
    }

    public String getPosId() {
        return posId;
    }

    public int getHeight3() {
        return height3;
    }

    public RelativeLayout getContainer() {
        return container;
    }

    public RelativeLayout getOverlay() {
        return overlay;
    }

    public void setContainer(RelativeLayout container) {
        this.container = container;
    }
}
