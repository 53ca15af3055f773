/*
 * Mutable settings for one native ad: an ad view, a close button view, width and height, a code
 * id, and container and overlay ViewGroups, on top of the shared AdConfig fields. Unlike the other
 * params classes here, the layouts are typed as ViewGroup, so any layout subclass fits. Width and
 * height start at 0 and get no unit or check in this class.
 */
package app.ad.topon;

import android.view.View;
import android.view.ViewGroup;
import app.ad.model.AdConfig;

public class ToponParams extends AdConfig {
    private View view;
    private View closeButton;
    private int width;
    private int height;
    private String codeId;
    private ViewGroup container;
    private ViewGroup overlay;

    public ViewGroup getOverlay() {
        return overlay;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void setCloseButton(View closeButton) {
        this.closeButton = closeButton;
    }

    public void setOverlay(ViewGroup overlay) {
        this.overlay = overlay;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public View getView() {
        return view;
    }

    public String getCodeId() {
        return codeId;
    }

    public View getCloseButton() {
        return closeButton;
    }

    public ViewGroup getContainer() {
        return container;
    }
}
