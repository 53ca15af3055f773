/*
 * Shared frame for dialog fragments. onCreateDialog drops the title bar. onCreateView inflates the
 * subclass layout into a new FrameLayout and hooks the layout listener. onViewCreated then hands
 * over to initView. onStart styles the window, because it runs after the dialog and its window
 * exist.
 */
package com.ixneren.reader.ui.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ixneren.reader.ui.util.StatisticsManager;

/**
 * Dialog built from one layout: subclasses name the layout in getLayoutId and bind its views in
 * initView. The layout sits in a container that DialogLayoutListener sizes to the laid-out
 * content once. The window is full width and placed by getGravity.
 */
public abstract class BaseDialog extends DialogFragment {

    boolean adjustEnabled = true;
    View contentView;
    FrameLayout container;
    FrameLayout.LayoutParams layoutParams;
    int lastWidth;
    int lastHeight;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestWindowFeature has to come before the dialog gets its content, which
        // DialogFragment sets only after onCreateDialog returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.container = new FrameLayout(inflater.getContext());
        // The container is passed as parent so the layout's own layout_ attributes are resolved as
        // FrameLayout params. attachToRoot is false, so the view is added explicitly on the next
        // line.
        contentView = inflater.inflate(getLayoutId(), this.container, false);
        this.container.addView(contentView);
        // Wrap-content size, centred horizontally; it is prepared here but not applied to
        // contentView in this class.
        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL);
        // The listener is registered on the content, not the container, so it fires once the
        // inflated layout has been measured and laid out.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new DialogLayoutListener(this));
        return this.container;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is shown as a plain view rather than a dialog; the
        // window is then left as it is.
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        // A transparent background drops the default dialog frame, so only the layout's own
        // background shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = getGravity();
        window.setAttributes(params);
    }

    protected abstract int getLayoutId();

    /**
     * Runs each time the view is built, after the layout is inflated.
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * Bottom-sheet placement unless a subclass returns another gravity, such as Gravity.CENTER.
     */
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * Null before the view is built.
     */
    protected <T extends View> T findViewById(int id) {
        // The unchecked generic cast lets callers assign without a cast. A wrong target type fails
        // with ClassCastException at the assignment.
        return contentView == null ? null : contentView.<T>findViewById(id);
    }

    protected void logEvent(String eventId, String pageId, String bookId) {
        // The arguments are reordered so the book id comes first, then the event code and the
        // page, which is the report layout StatisticsManager logs.
        StatisticsManager.getInstance().logEvent(bookId, eventId, pageId);
    }
}
