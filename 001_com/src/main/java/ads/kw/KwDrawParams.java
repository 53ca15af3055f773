/*
 * Mutable AdConfig subclass bundling drawing inputs: image URLs, main and close ViewGroup
 * containers, a prebuilt ad View, a title, a duration and an index. The accessors store and return
 * references unchanged, with no validation, so unset fields read as null or 0.
 */
package ads.kw;

import android.view.View;
import android.view.ViewGroup;
import app.ad.model.AdConfig;

public class KwDrawParams extends AdConfig {
    private String[] imageUrls;
    private ViewGroup container;
    private ViewGroup closeContainer;
    private View adView;
    private String title7;
    private int duration5;
    private int index;

    public ViewGroup getContainer() {
        return container;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public ViewGroup getCloseContainer() {
        return closeContainer;
    }

    public void setCloseContainer(ViewGroup closeContainer) {
        this.closeContainer = closeContainer;
    }

    public View getAdView() {
        return adView;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    public String getTitle7() {
        return title7;
    }

    public void setTitle7(String title7) {
        this.title7 = title7;
    }

    public int getDuration5() {
        return duration5;
    }

    public void setDuration5(int duration5) {
        this.duration5 = duration5;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String[] getImageUrls() {
        return imageUrls;
    }

    /**
     * As a varargs method, calling setImageUrls() with no arguments stores an empty array. An
     * explicit array argument is kept as the same reference, so later edits to it show through
     * getImageUrls, and a null array argument stores null.
     */
    public void setImageUrls(String... imageUrls) {
        this.imageUrls = imageUrls;
    }
}
