/*
 * Mutable settings bag for one ad request: a code id, a timeout, and container and overlay layouts
 * on top of the shared AdConfig fields. Nothing is checked on set; timeout starts at 0 and the
 * other fields at null until their setters run.
 */
package app.ad.oppo;

import android.widget.RelativeLayout;
import app.ad.model.AdConfig;

public class OppoParams extends AdConfig{

    private String codeId;
    private long timeout;
    private RelativeLayout container;
    private RelativeLayout overlay;

    public void setContainer(RelativeLayout container) {
        this.container = container;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public String getCodeId() {
        return codeId;
    }

    public long getTimeout() {
        return timeout;
    }

    public RelativeLayout getContainer() {
        return container;
    }

    public RelativeLayout getOverlay() {
        return overlay;
    }

    public void setOverlay(RelativeLayout overlay) {
        this.overlay = overlay;
    }
}
