package com.ixneren.reader.ui.util;

import android.support.constraint.ConstraintLayout;
import android.widget.Toast;

/**
 * Shared state of the reader-styled toast that ReaderToastRunnable builds and shows: set message
 * and isLong before posting the runnable.
 */
final class ReaderToastState {
    static Toast toast;
    static ConstraintLayout toastView;
    static String message;
    static boolean isLong;

    private ReaderToastState() {
    }
}
