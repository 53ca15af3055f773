/*
 * Builds and shows a centered toast from the static fields of ToastHelper. Each run replaces
 * ToastHelper.toast and toastView with new instances, so message and isLong must be set before it
 * runs. Toast construction needs a Looper, so this has to run on such a thread, for example the
 * main thread.
 */
package com.ixneren.reader.ui.util;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.ixneren.readerapi.utils.DeviceUtils;
import com.sellaro.iaashow.R;

final class CenterToastRunnable implements Runnable {
    @Override
    public void run() {
        ToastHelper.toast = new Toast(GlobalApp.getInstance());
        ToastHelper.toastView = (TextView) LayoutInflater.from(GlobalApp.getInstance())
                .inflate(R.layout.ygz_center_toast_layout, null);
        // The width is capped at 80% of the first getScreenSize() value, rounded, so 1080 gives
        // 864.
        ToastHelper.toastView.setMaxWidth(Math.round(DeviceUtils.getScreenSize().first * 0.8f));
        ToastHelper.toast.setView(ToastHelper.toastView);
        ToastHelper.toast.setGravity(Gravity.CENTER | Gravity.CENTER, 0, 0);
        ToastHelper.toastView.setText(ToastHelper.message);
        ToastHelper.toast.setDuration(ToastHelper.isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        try {
            ToastHelper.toast.show();
        } catch (IllegalStateException e1) {
            e1.printStackTrace();
        }
    }
}
