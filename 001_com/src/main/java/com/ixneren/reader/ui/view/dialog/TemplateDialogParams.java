/*
 * Holds the display settings of a template-image dialog and wires up its views. Builder.applyTo
 * copies the collected values into a params object, which keeps only a weak reference to its
 * dialog host. show then attaches the content view, and bindDialog finds the close button and
 * image, sizes the image, sends both clicks through one ButtonClickListener and loads imageUrl
 * with Glide. applyTo must run before show, because binding reads the copied listeners and URL.
 */
package com.ixneren.reader.ui.view.dialog;

import android.app.FragmentManager;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.ixneren.reader.ui.util.GlobalApp;
import com.sellaro.iaashow.R;

import java.lang.ref.WeakReference;

public class TemplateDialogParams {

    /**
     * Both views are found in bindDialog and compared by identity in ButtonClickListener, so they
     * stay null until show has run.
     */
    ImageView templateImage;
    ImageView closeButton;
    private int gravity = Gravity.CENTER;
    private int windowAnimations;
    private int themeResId;
    private boolean outsideCancelable;
    private boolean cancelable = true;
    private float dimAmount = 0.2f;
    private View contentView;
    private int marginHorizontal;
    private int marginVertical;
    TemplateDialogHost.ButtonListener positiveListener;
    TemplateDialogHost.ButtonListener negativeListener;
    /**
     * A single instance serves both views and reads this object's fields at click time.
     */
    private final View.OnClickListener clickListener = new ButtonClickListener(this);
    /**
     * Weak, so the params do not keep a dismissed dialog reachable; once it is cleared, clicks are
     * dropped.
     */
    WeakReference<TemplateDialogHost> dialogRef;
    private String imageUrl;
    private FrameLayout container;

    public int getGravity() {
        return gravity;
    }

    int getWindowAnimations() {
        return windowAnimations;
    }

    boolean isOutsideCancelable() {
        return outsideCancelable;
    }

    boolean isCancelable() {
        return cancelable;
    }

    float getDimAmount() {
        return dimAmount;
    }

    View getContentView() {
        return contentView;
    }

    int getMarginHorizontal() {
        return marginHorizontal;
    }

    int getMarginVertical() {
        return marginVertical;
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    int getThemeResId() {
        return themeResId;
    }

    TemplateDialogParams(TemplateDialogHost host) {
        dialogRef = new WeakReference<>(host);
    }


    void setWindowAnimations(int windowAnimations) {
        this.windowAnimations = windowAnimations;
    }

    public static class Builder {
        int windowAnimationsValue;
        int marginVerticalValue;
        int marginHorizontalValue;
        View contentViewValue;
        Context contextValue;
        TemplateDialogHost.ButtonListener positiveListenerValue;
        int themeResIdValue = R.style.dialog;
        String imageUrlValue;
        TemplateDialogHost.ButtonListener negativeListenerValue;
        FragmentManager fragmentManager;
        /**
         * These defaults overwrite the params defaults in applyTo, so an applied dialog dims at
         * 0.4 unless set otherwise.
         */
        float dimAmountValue = 0.4f;
        public int gravityValue = Gravity.CENTER;
        boolean cancelableValue = true;
        boolean outsideCancelableValue = false;

        void applyTo(TemplateDialogParams params) {
            params.dimAmount = dimAmountValue;
            //contentView 取一个就好了
            params.gravity = gravityValue;
            params.cancelable = cancelableValue;
            params.outsideCancelable = outsideCancelableValue;
            params.themeResId = themeResIdValue;
            params.positiveListener = positiveListenerValue;
            params.imageUrl = imageUrlValue;
            params.negativeListener = negativeListenerValue;
            // A positive animation value takes precedence and the content view is not copied;
            // without one, a null view throws IllegalArgumentException.
            if (windowAnimationsValue > 0)
                params.setWindowAnimations(windowAnimationsValue);
            else if (contentViewValue == null)
                throw new IllegalArgumentException("Dialog View can't be null");
            else {
                params.contentView = contentViewValue;
            }
            // Margins are copied only when positive; zero or negative values leave the params at
            // 0.
            if (marginVerticalValue > 0)
                params.marginVertical = marginVerticalValue;

            if (marginHorizontalValue > 0)
                params.marginHorizontal = marginHorizontalValue;
        }
    }

    public void show(View view) {
        setContentView(view);
        bindDialog(positiveListener);
    }

    /**
     * Does nothing without a content view. The layout must contain iv_close_dialog and
     * img_template, or the calls on those views throw.
     */
    private void bindDialog(TemplateDialogHost.ButtonListener positiveListener) {
        if (getContentView() == null)
            return;

        this.positiveListener = positiveListener;

        closeButton = (ImageView) getContentView().findViewById(R.id.iv_close_dialog);
        templateImage = (ImageView) getContentView().findViewById(R.id.img_template);
        templateImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // The width leaves 100dp of side margin in total. Multiplying before dividing keeps
        // integer precision: for example, a width of 980 px gives 980 * 335 / 260 = 1262 px after
        // truncation.
        int width = DeviceUtils.getScreenSize().first - DeviceUtils.dipToPx(100);
        // keep the 260:335 aspect ratio of the template image
        int height = width * 335 / 260;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        templateImage.setLayoutParams(layoutParams);

        closeButton.setOnClickListener(clickListener);
        templateImage.setOnClickListener(clickListener);
        // The load is bound to the application context, not to the dialog's lifecycle.
        Glide
                .with(GlobalApp.getInstance())
                .load(imageUrl)
                .into(templateImage);
    }

}
