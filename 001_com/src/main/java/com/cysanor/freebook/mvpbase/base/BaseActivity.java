package com.cysanor.freebook.mvpbase.base;

import android.content.Context;
import android.os.Bundle;

import com.ixneren.reader.ui.AnalyticsSupportedActivity;

/**
 * Base of the MVP screens. A subclass either names its layout in getLayout, which is set before
 * initData runs, or returns 0 and sets the content view itself after super.onCreate.
 */
public abstract class BaseActivity extends AnalyticsSupportedActivity {

    /**
     * This activity, set at the start of onCreate.
     */
    public Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
        int layout = getLayout();
        if (layout != 0) {
            setContentView(layout);
        }
        initData(savedInstanceState);
    }

    protected abstract void initData(Bundle savedInstanceState);

    public abstract int getLayout();

    /**
     * The model bound to the layout, or null when the screen binds none.
     */
    public abstract BaseViewModel getBaseViewModel();
}
