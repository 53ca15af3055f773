package com.ixneren.reader.index.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The first-run guide laid over the main frame; the frame is told when it goes away. A tap
 * anywhere dismisses it.
 */
public class IndexGuideView extends FrameLayout {

    /**
     * Told when the guide is dismissed.
     */
    public interface OnDismissListener {
        void onDismiss();
    }

    private OnDismissListener dismissListener;

    public IndexGuideView(Context context) {
        this(context, null);
    }

    public IndexGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.argb(160, 0, 0, 0));
        TextView hint = new TextView(context);
        hint.setText("海量好书都在书城，点击进入书城看看");
        hint.setTextColor(Color.WHITE);
        hint.setTextSize(16);
        hint.setGravity(Gravity.CENTER);
        addView(hint, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    /** Lays the guide over the whole window of the activity. */
    public void show(Activity activity) {
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        }
    }
}
