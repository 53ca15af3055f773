package app.ad.sdk.provider.umeng;

import android.view.View;
import android.view.ViewGroup;

import app.ad.model.AdConfig;

/**
 * Request for a Umeng union feed ad: the slot id, how it is shown (3 shows it on load), the root
 * view made visible, the container the ad view goes into and an extra view that also takes clicks.
 * Plain holder with no checks.
 */
public class UmengAdParam extends AdConfig {
    private String slotId;
    private int showType;
    private View adRootView;
    private ViewGroup adContainer;
    private View clickView;

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public View getAdRootView() {
        return adRootView;
    }

    public void setAdRootView(View adRootView) {
        this.adRootView = adRootView;
    }

    public ViewGroup getAdContainer() {
        return adContainer;
    }

    public void setAdContainer(ViewGroup adContainer) {
        this.adContainer = adContainer;
    }

    public View getClickView() {
        return clickView;
    }

    public void setClickView(View clickView) {
        this.clickView = clickView;
    }
}
