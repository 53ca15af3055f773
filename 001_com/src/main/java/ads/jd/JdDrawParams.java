/*
 * Mutable AdConfig subclass that holds per-request drawing settings: title, duration, timeout,
 * index, host Activity, and main and close RelativeLayout containers. Setters store values without
 * validation, so unset objects read as null and unset ints read as 0, and callers must check them
 * before use.
 */
package ads.jd;

import android.app.Activity;
import android.widget.RelativeLayout;
import app.ad.model.AdConfig;

public class JdDrawParams extends AdConfig {
    private String title6;
    private int duration4;
    /**
     * Only the int is stored here. This class fixes no unit or range for it.
     */
    private int timeout;
    private int index;
    private RelativeLayout container;
    private RelativeLayout closeContainer;
    /**
     * Holds a strong reference to the Activity, so keeping this object past the Activity's
     * lifetime keeps the Activity from being collected.
     */
    private Activity activity;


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

    public String getTitle6() {
        return title6;
    }

    public void setTitle6(String title6) {
        this.title6 = title6;
    }

    public int getDuration4() {
        return duration4;
    }

    public void setDuration4(int duration4) {
        this.duration4 = duration4;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
