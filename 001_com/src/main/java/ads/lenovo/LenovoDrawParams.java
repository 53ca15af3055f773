/*
 * Mutable AdConfig subclass carrying settings for drawing an ad: title, duration, skip delay,
 * timeout, host Activity, main and close RelativeLayout containers, and a prebuilt ad View.
 * Getters return what the setters stored, with no validation or copying, so unset references are
 * null and unset ints are 0.
 */
package ads.lenovo;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import app.ad.model.AdConfig;

public class LenovoDrawParams extends AdConfig {
    private String title8;
    private int duration6;
    private int skipSeconds;
    private int timeout;
    private RelativeLayout container;
    private RelativeLayout closeContainer;
    /**
     * Strong reference to the Activity, so an instance that outlives the Activity keeps it in
     * memory.
     */
    private Activity activity;
    /**
     * This View is stored on its own, and nothing in this class attaches it to either container.
     */
    private View adView;

    public RelativeLayout getContainer() {
        return container;
    }

    public void setContainer(RelativeLayout container) {
        this.container = container;
    }

    public RelativeLayout getCloseContainer() {
        return closeContainer;
    }

    public void setCloseContainer(RelativeLayout closeContainer) {
        this.closeContainer = closeContainer;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public View getAdView() {
        return adView;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    public String getTitle8() {
        return title8;
    }

    public void setTitle8(String title8) {
        this.title8 = title8;
    }

    public int getDuration6() {
        return duration6;
    }

    public void setDuration6(int duration6) {
        this.duration6 = duration6;
    }

    public int getSkipSeconds() {
        return skipSeconds;
    }

    public void setSkipSeconds(int skipSeconds) {
        this.skipSeconds = skipSeconds;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
