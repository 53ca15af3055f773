package ad.sdk.core.loader.vivo;

import android.widget.RelativeLayout;

import app.ad.model.AdConfig;

/**
 * Request for a Vivo splash: the container it fills; the slot, vendor
 * position id, activity and parent view are the AdConfig ones. Plain holder with no checks.
 */
public class VivoParams extends AdConfig {
    private RelativeLayout container;

    public void setContainer(RelativeLayout container) {
        this.container = container;
    }

    @Override
    public RelativeLayout getContainer() {
        return container;
    }
}
