package com.ixneren.reader.ui.view.dialog;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;

/**
 * The image popup the server configures (TemplateDialogHelper, default style): an image and a
 * close button. Tapping the image calls the confirm listener, the close button the close
 * listener. Builder.build shows it over the activity it was made for.
 */
public class TemplateDialog extends TemplateBaseDialog {

    TemplateDialogHost.ViewEventListener viewEventListener;

    public static class Builder {
        private final Context context;
        private final TemplateDialogParams.Builder values = new TemplateDialogParams.Builder();
        private TemplateDialogHost.ViewEventListener viewEventListener;

        public Builder(Context context) {
            this.context = context;
            values.contextValue = context;
        }

        public Builder setLayoutId(int layoutId) {
            values.contentViewValue = LayoutInflater.from(context).inflate(layoutId, null, false);
            return this;
        }

        public Builder setDimAmount(float dimAmount) {
            values.dimAmountValue = dimAmount;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            values.imageUrlValue = imageUrl;
            return this;
        }

        public Builder setGravity(int gravity) {
            values.gravityValue = gravity;
            return this;
        }

        public Builder setViewEventListener(TemplateDialogHost.ViewEventListener listener) {
            this.viewEventListener = listener;
            return this;
        }

        /** Heard when the image is tapped. */
        public Builder setOnConfirmListener(TemplateDialogHost.ButtonListener listener) {
            values.negativeListenerValue = listener;
            return this;
        }

        /** Heard when the close button is tapped. */
        public Builder setOnCloseListener(TemplateDialogHost.ButtonListener listener) {
            values.positiveListenerValue = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            values.cancelableValue = cancelable;
            return this;
        }

        public Builder setOutsideCancelable(boolean outsideCancelable) {
            values.outsideCancelableValue = outsideCancelable;
            return this;
        }

        /**
         * Makes the dialog and shows it when the context is a running support FragmentActivity.
         */
        public TemplateDialog build() {
            TemplateDialog dialog = new TemplateDialog();
            values.applyTo(dialog.params);
            dialog.viewEventListener = viewEventListener;
            if (context instanceof FragmentActivity && !((FragmentActivity) context).isFinishing()) {
                ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                        .add(dialog, "TemplateDialog").commitAllowingStateLoss();
            }
            return dialog;
        }
    }
}
