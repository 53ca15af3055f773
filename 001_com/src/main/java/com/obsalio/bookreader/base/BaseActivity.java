package com.obsalio.bookreader.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the reader's screens: it hands each lifecycle step on to the parts registered with
 * ActivityCallbacks (reader view, menus, the ad controller), which follow the screen without
 * being Activities themselves.
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCallbacks.dispatchCreate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        ActivityCallbacks.dispatchStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ActivityCallbacks.dispatchRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityCallbacks.dispatchResume();
    }

    @Override
    protected void onPause() {
        ActivityCallbacks.dispatchPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        ActivityCallbacks.dispatchStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        ActivityCallbacks.dispatchDestroy();
        super.onDestroy();
    }

    /** The lifecycle steps a part of the reader screen may follow; each defaults to nothing. */
    public interface ActivityLifecycleCallback {

        default void onCreate() {
        }

        /** The screen's content (book, chapters) has been loaded. */
        default void onLoad() {
        }

        default void onStart() {
        }

        default void onRestart() {
        }

        default void onResume() {
        }

        default void onPause() {
        }

        default void onStop() {
        }

        default void onDestroy() {
        }
    }
}
