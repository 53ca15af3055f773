/*
 * Builds and shows a new centred toast on the main thread from ToastHelper's shared message and
 * duration, replacing ToastHelper.toast and toastView on each run, and attaches a
 * ToastDetachListener given this runnable.
 */
package com.ixneren.reader.ui.util;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.ixneren.readerapi.utils.DeviceUtils;
import com.sellaro.iaashow.R;

final class ToastShowRunnable implements Runnable {

    ToastShowRunnable() {
    }

    @Override
    public void run() {
        ToastHelper.toast = new Toast(GlobalApp.getInstance());
        ToastHelper.toastView = (TextView) LayoutInflater.from(GlobalApp.getInstance()).inflate(R.layout.ygz_center_toast_layout, null);
        // Caps the text width at 80% of screen width: 1080 px gives 864 px.
        ToastHelper.toastView.setMaxWidth(Math.round(DeviceUtils.getScreenSize().first * 0.8f));
        ToastDetachListener listener = new ToastDetachListener(this);
        ToastHelper.toastView.addOnAttachStateChangeListener(listener);
        ToastHelper.toast.setView(ToastHelper.toastView);
        ToastHelper.toast.setGravity(Gravity.CENTER, 0, 0);
        ToastHelper.toastView.setText(ToastHelper.message);
        ToastHelper.toast.setDuration(ToastHelper.isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        // An IllegalStateException from show is printed and the run ends.
        try {
            ToastHelper.toast.show();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

}
