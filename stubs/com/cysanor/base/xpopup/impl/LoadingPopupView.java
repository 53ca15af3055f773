// Stand-in for XPopup's LoadingPopupView (relocated as com.cysanor.base.xpopup): a centred "loading" popup with a title.
package com.cysanor.base.xpopup.impl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysanor.base.xpopup.core.CenterPopupView;

public class LoadingPopupView extends CenterPopupView {

    public enum Style { Spinner, ProgressBar }

    private final int layoutId;
    public CharSequence title;
    public Style style = Style.Spinner;
    private TextView titleView;

    public LoadingPopupView(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    @Override
    protected int getImplLayoutId() {
        return layoutId;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        titleView = findTextView(this);
        setup();
    }

    /** Shows the current title, once the layout is there. */
    public void setup() {
        if (titleView != null && title != null) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This stub takes the first TextView found depth-first as the title, whereas XPopup looks the
     * title up by its id, tv_title.
     */
    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
