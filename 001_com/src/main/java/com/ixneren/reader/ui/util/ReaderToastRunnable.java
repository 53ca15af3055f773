/*
 * Builds and shows a reader-style toast from the static fields of ReaderToastState. Each run
 * replaces its toast and toastView, so message and isLong must be set there first. No gravity is
 * set, so the toast keeps the platform's default position.
 */
package com.ixneren.reader.ui.util;

import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.ixneren.readerapi.utils.DeviceUtils;
import com.sellaro.iaashow.R;

final class ReaderToastRunnable implements Runnable {
    @Override
    public void run() {
        ReaderToastState.toast = new Toast(GlobalApp.getInstance());
        ReaderToastState.toastView = (ConstraintLayout) LayoutInflater.from(GlobalApp.getInstance()).inflate(R.layout.toast_reader_layout, null);
        // The cap is 80% of the first screen-size value, so 720 becomes 576.
        ReaderToastState.toastView.setMaxWidth(Math.round(DeviceUtils.getScreenSize().first * 0.8f));
        ReaderToastState.toast.setView(ReaderToastState.toastView);
        ((TextView) ReaderToastState.toastView.findViewById(R.id.tv_toast_msg)).setText(ReaderToastState.message);
        ReaderToastState.toast.setDuration(ReaderToastState.isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        try {
            ReaderToastState.toast.show();
        } catch (IllegalStateException e1) {
            e1.printStackTrace();
        }
    }
}
