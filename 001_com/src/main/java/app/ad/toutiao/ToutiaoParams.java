/*
 * Mutable settings for one ad request of this SDK family: ids, title, numeric types, size,
 * timeout, playback flags, and views for the container, root, skip button and the ad itself, on
 * top of the shared AdConfig fields. Callers can fill it field by field through the setters or
 * build it with the nested Builder, whose createConfig hands itself to the constructor that copies
 * only the code id, ad type and context. The setPostId and setAdvId overrides keep the inherited
 * ids and the local codeId and posId in step, so whichever setter runs last decides what getCodeId
 * and getPosId return.
 */
package app.ad.toutiao;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import app.ad.model.AdConfig;
import app.ad.model.AdConfigProvider;

public class ToutiaoParams extends AdConfig {

    private String codeId;
    private String title;
    private int adType;
    private String posId;
    private ViewGroup container;
    private View adView;

    /**
     * Leaves every field at its default; callers fill it through the setters.
     */
    public ToutiaoParams() {
    }

    public String getCodeId() {
        return codeId;
    }

    public int getHeight() {
        return height;
    }

    public String getTitle() {
        return title;
    }

    public int getAdType() {
        return adType;
    }

    public String getPosId() {
        return posId;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public View getRootView() {
        return rootView;
    }

    public boolean isSkippable() {
        return skippable;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    public void setSkippable(boolean skippable) {
        this.skippable = skippable;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getType() {
        return type;
    }

    public View getAdView() {
        return adView;
    }

    public int getWidth() {
        return width;
    }

    public long getTimeout() {
        return timeout;
    }

    public View getSkipView() {
        return skipView;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Size, type and playback fields start at 0, null or false; autoPlay and skippable are written
     * as false, which is also their default.
     */
    private int height;
    private int width;
    private int type;
    private View rootView;
    private boolean autoPlay = false;
    private boolean skippable = false;

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    /**
     * No range check; 0 remains the value if this is never called.
     */
    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    private long timeout;
    private View skipView;
    private int status;

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public void setSkipView(View skipView) {
        this.skipView = skipView;
    }


    /**
     * Copies just the code id, the ad type and the context, the last going into the inherited
     * context field; every other field keeps its default.
     */
    public ToutiaoParams(Builder builder) {

        codeId = builder.codeId;
        adType = builder.adType;
        context = builder.context;
    }

    /**
     * Every setter here except setCodeId returns this for chaining; setCodeId returns nothing, so
     * it needs a statement of its own.
     */
    public static class Builder extends AdConfigProvider{
        private Context context;
        private String codeId;
        private int adType;
        private int width;

        public void setCodeId(String codeId) {
            this.codeId = codeId;
        }

        public Builder setAdType(int adType) {
            this.adType = adType;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setContext(Context mContext) {
            this.context = mContext;
            return this;
        }

        @Override
        public <T extends AdConfig> AdConfig createConfig() {

            return new ToutiaoParams( this);
        }
    }



    /**
     * The primary code id (rit) the request belongs to; these params carry a single code id, so
     * it is the code id.
     */
    public String getPrimeRit() {
        return codeId;
    }

    //展示方式：1、2、3 对应渲染的三种布局
    private int showMode;
    //广告点位（"GG-31"），不设时取广告id
    private String positionId;
    //页面标识
    private String placementKey;
    private View fullView;
    private int shakeFlag;
    private long loadSeq;
    private boolean stream;

    /**
     * The vendor slot id is the code id the adapters request with.
     */
    @Override
    public void setPostId(String postId) {
        // Stores the id in the parent first, then mirrors it into codeId; for example,
        // setPostId("abc") makes getCodeId and getPrimeRit both return abc.
        super.setPostId(postId);
        this.codeId = postId;
    }

    /**
     * The app's slot id is also the pos id the adapters compare with "GG-31".
     */
    @Override
    public void setAdvId(String advId) {
        // Parent first, then posId; a later setPosId call replaces the mirrored value without
        // touching the parent's copy.
        super.setAdvId(advId);
        this.posId = advId;
    }

    public void setShowMode(int showMode) {
        this.showMode = showMode;
    }

    public int getShowMode() {
        return showMode;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        // A non-null value always wins, even one set after the description; only null triggers the
        // fallback to the inherited description.
        return positionId != null ? positionId : getDescription();
    }

    public void setPlacementKey(String placementKey) {
        this.placementKey = placementKey;
    }

    /**
     * An extra view over the whole ad that also takes clicks; none unless a caller sets one.
     */
    public View getFullView() {
        return fullView;
    }

    /**
     * 1 shows the shake hint.
     */
    public int getShakeFlag() {
        return shakeFlag;
    }

    public long getLoadSeq() {
        return loadSeq;
    }

    /**
     * True loads through the stream (draw) API instead of the feed API.
     */
    public boolean isStream() {
        return stream;
    }
}
