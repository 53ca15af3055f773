/*
 * Bundles the views of a native ad (main view, title, image and action view) with an arbitrary
 * tag, on top of AdConfig. Each field is a plain reference with no default or fallback, so an
 * unset view reads as null.
 */
package ad.loader.gdt;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ad.model.AdConfig;

public class GdtNativeAdHolder extends AdConfig{
    private View mainView;
    /**
     * Untyped; callers must cast it back to whatever type they stored.
     */
    private Object tag;
    private TextView titleView;
    private ImageView imageView;
    private View actionView;

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public void setActionView(View actionView) {
        this.actionView = actionView;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public View getMainView() {
        return mainView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public View getActionView() {
        return actionView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public void setMainView(View mainView) {
        this.mainView = mainView;
    }
}
