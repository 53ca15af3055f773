/*
 * Mutable AdConfig subclass that carries drawing settings: a title, an int duration, main and
 * close RelativeLayout containers, and a bottom logo resource id. The getters and setters store
 * values unchecked, so unset references read as null and unset ints read as 0.
 */
package ads.iqiyi;

import android.widget.RelativeLayout;
import app.ad.model.AdConfig;

public class IqiyiDrawParams extends AdConfig {
    private String title5;
    private int duration3;
    private RelativeLayout container;
    private RelativeLayout closeContainer;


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

    public String getTitle5() {
        return title5;
    }

    public void setTitle5(String title5) {
        this.title5 = title5;
    }

    public int getDuration3() {
        return duration3;
    }

    public void setDuration3(int duration3) {
        this.duration3 = duration3;
    }

    //底部 logo 图片资源
    private int bottomLogo;

    /**
     * Stores the id as given, with no range check. The field stays 0 until this is called.
     */
    public void setBottomLogo(int bottomLogo) {
        this.bottomLogo = bottomLogo;
    }
}
