/*
 * Carries the view references and settings an adapter uses to build and show an ad, extending
 * AdConfig. Three base-class setters are overridden to copy their value into a local field:
 * setPostId into subtitle, setAdvId into label and setAppId into headline. Getters therefore
 * return whatever was set last through either route. setCacheTime and setShowClose likewise write
 * duration2 and autoPlay. getRootView falls back to the container and stores that fallback.
 */
package ad.loader.gdt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.ad.model.AdConfig;

public class GdtAdViewConfig extends AdConfig {


    /**
     * Written by both setDuration2 and setCacheTime; the later call wins.
     */
    private int duration2;
    /**
     * Written by both setAutoPlay and setShowClose; the later call wins.
     */
    private boolean autoPlay;
    private boolean skippable;
    private int position;
    private int priority2;
    private View closeView;
    private int adCount;
    private int index;
    private int interval;
    private View iconView;
    private String label;
    private String headline;
    private String subtitle;
    private ViewGroup container;
    private View rootView;

    public int getAdCount() {
        return adCount;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getIndex() {
        return index;
    }

    public int getInterval() {
        return interval;
    }

    public View getCloseView() {
        return closeView;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public View getIconView() {
        return iconView;
    }

    public boolean isSkippable() {
        return skippable;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public void setCloseView(View closeView) {
        this.closeView = closeView;
    }

    public void setIconView(View iconView) {
        this.iconView = iconView;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public Context getContext() {
        // Adds no behaviour; it returns the base class's context unchanged.
        return super.getContext();
    }

    public void setDuration2(int duration2) {
        this.duration2 = duration2;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPriority2(int priority2) {
        this.priority2 = priority2;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getDuration2() {
        return duration2;
    }

    public int getPosition() {
        return position;
    }

    public String getLabel() {
        return label;
    }

    public String getHeadline() {
        return headline;
    }

    public int getPriority2() {
        return priority2;
    }

    public View getRootView() {
        // Once a root view is stored, later setContainer calls no longer affect it unless
        // setRootView is called again. If neither view is set, this returns null.
        if(rootView==null){
            rootView=container;
        }
        return rootView;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setSkippable(boolean skippable) {
        this.skippable = skippable;
    }

    /**
     * The vendor slot id is the subtitle the adapters request with.
     */
    @Override
    public void setPostId(String postId) {
        super.setPostId(postId);
        // A later setSubtitle call replaces this copied value.
        this.subtitle = postId;
    }

    /**
     * The app's slot id is also the label the cache keys by.
     */
    @Override
    public void setAdvId(String advId) {
        super.setAdvId(advId);
        // A later setLabel call replaces this copied value.
        this.label = advId;
    }

    /**
     * The GDT app id is the headline.
     */
    @Override
    public void setAppId(String appId) {
        super.setAppId(appId);
        // A later setHeadline call replaces this copied value.
        this.headline = appId;
    }

    /**
     * Minutes a loaded ad stays in the cache (duration2).
     */
    public void setCacheTime(int cacheTime) {
        this.duration2 = cacheTime;
    }

    /**
     * The same flag AdBookShelfUtil sets through setAutoPlay (GlobalApp.isShowClose()).
     */
    public void setShowClose(boolean showClose) {
        this.autoPlay = showClose;
    }
}
