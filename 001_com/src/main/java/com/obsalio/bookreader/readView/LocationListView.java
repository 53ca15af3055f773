/*
 * A ListView that calls an optional SuccessCallback each time it handles a change in its adapter's
 * data.
 */
package com.obsalio.bookreader.readView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import reader.callback.SuccessCallback;

public class LocationListView extends ListView {
    private SuccessCallback dataChangedListener;

    public LocationListView(Context context) {
        super(context);
    }

    public LocationListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LocationListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void handleDataChanged() {
        // The callback runs after the superclass has processed the change; when no listener is
        // set, nothing extra happens.
        super.handleDataChanged();
        if (null != dataChangedListener) {
            dataChangedListener.onSuccess();
        }
    }

    public void setDataChangedListener(SuccessCallback dataChangedListener) {
        this.dataChangedListener = dataChangedListener;
    }
}
