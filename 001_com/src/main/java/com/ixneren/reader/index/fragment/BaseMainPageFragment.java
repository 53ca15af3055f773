package com.ixneren.reader.index.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixneren.reader.ui.AnalyticsSupportedActivity;
import com.ixneren.reader.ui.FrameActivity;
import com.sellaro.iaashow.R;

/**
 * Base of the main-frame pages. The root view is inflated once from getLayoutID. A layout with a
 * status_view spacer, a title_bar_view and an app_bar gets the spacer grown as the app bar
 * scrolls the title away (BaseMainPageOffsetListener). Loading is shown by the host activity.
 */
public abstract class BaseMainPageFragment extends Fragment {

    protected View mRootView;
    View mTitleView;
    View mStatusView;
    ViewGroup.LayoutParams mStatusLp;
    int mStatusHeight;
    int mLastOffset;
    BaseMainPageOffsetListener mOffsetListener;

    protected abstract int getLayoutID();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutID(), container, false);
        }
        // A kept root view still hangs in the old container after the view was destroyed.
        if (mRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        mTitleView = findViewById(R.id.title_bar_view);
        mStatusView = findViewById(R.id.status_view);
        if (mStatusView != null) {
            mStatusLp = mStatusView.getLayoutParams();
            int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            mStatusHeight = resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
        }
        AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        if (appBarLayout != null) {
            if (mOffsetListener == null) {
                mOffsetListener = new BaseMainPageOffsetListener(this);
            }
            appBarLayout.removeOnOffsetChangedListener(mOffsetListener);
            appBarLayout.addOnOffsetChangedListener(mOffsetListener);
        }
        initView();
        return mRootView;
    }

    /**
     * Binds the views of the root view; runs on every onCreateView.
     */
    protected void initView() {
    }

    /**
     * Null before the root view is inflated.
     */
    protected <T extends View> T findViewById(int id) {
        return mRootView == null ? null : mRootView.<T>findViewById(id);
    }

    protected void onTitleBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    }

    /**
     * Returning true means the page handled the offset and the spacer is left alone.
     */
    protected boolean onCustomerOffsetChanged(int verticalOffset) {
        return false;
    }

    protected boolean showTitle() {
        return mTitleView != null;
    }

    /**
     * Loads the page's data again, e.g. after the empty view's retry.
     */
    public void reload() {
    }

    protected String getPageId() {
        return null;
    }

    /**
     * The main frame hosting this page, or null when the page sits in another activity.
     */
    public FrameActivity getMainActivty() {
        return getActivity() instanceof FrameActivity ? (FrameActivity) getActivity() : null;
    }

    public void showLoading() {
        if (getActivity() instanceof AnalyticsSupportedActivity) {
            ((AnalyticsSupportedActivity) getActivity()).showLoading();
        }
    }

    public void dismissLoading() {
        if (getActivity() instanceof AnalyticsSupportedActivity) {
            ((AnalyticsSupportedActivity) getActivity()).dismissLoading();
        }
    }
}
