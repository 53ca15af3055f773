/*
 * Mutable holder for the settings of one native ad load: two string ids and two RelativeLayouts, a
 * container and an overlay, added to the shared AdConfig fields. Every field starts null and only
 * its own setter changes it, with no checks, so a getter returns null for anything the caller
 * never set.
 */
package app.ad.mt;

import android.widget.RelativeLayout;
import app.ad.model.AdConfig;

public class MtParams extends AdConfig {
    private String codeId;
    private String posId;
    private RelativeLayout container;
    private RelativeLayout overlay;

    public void setContainer(RelativeLayout container) {
        this.container = container;
    }

    public void setOverlay(RelativeLayout overlay) {
        this.overlay = overlay;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getPosId() {
        return posId;
    }

    public RelativeLayout getContainer() {
        return container;
    }

    public RelativeLayout getOverlay() {
        return overlay;
    }
}
