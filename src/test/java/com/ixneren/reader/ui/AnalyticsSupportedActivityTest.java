/*
 * Builds a minimal screen on AnalyticsSupportedActivity and checks its title bar, the loading
 * dialog the base class shows and dismisses, and that the back icon finishes the screen. The plain
 * Application is configured, so the app's own application class is not started.
 */
package com.ixneren.reader.ui;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.sellaro.iaashow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A screen on AnalyticsSupportedActivity: title bar from its layout, loading dialog shown and dismissed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsSupportedActivityTest {

    /** Built like the container screens: layout with a title bar, back icon that closes the page. */
    public static class TitledScreen extends AnalyticsSupportedActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.act_second_container_layout);
            TitleBarView titleBar = findViewById(R.id.title_bar_view);
            titleBar.setTitle("设置");
            titleBar.setLeftDrawable(R.drawable.icon_back);
            titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
                @Override
                public void onBackClick() {
                    finish();
                }
            });
            initSuspension();
        }

        @Override
        public String getPageId() {
            return "TitledScreen";
        }
    }

    @Test
    public void opensWithTitleBarAndShowsThenDismissesLoading() {
        // setup runs create, start, resume and visible, so the title bar set in onCreate is
        // already in place.
        TitledScreen screen = Robolectric.buildActivity(TitledScreen.class).setup().get();

        TitleBarView titleBar = screen.findViewById(R.id.title_bar_view);
        assertEquals("设置", titleBar.getTitle());
        View back = titleBar.findViewById(R.id.title_left_view);
        // Setting a left drawable is expected to leave the back view visible.
        assertEquals(View.VISIBLE, back.getVisibility());

        screen.showLoading("请求中...");
        // The latest dialog is the loading one that showLoading just opened.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        TextView text = loading.findViewById(R.id.tv_title);
        // The loading message lands in the dialog's tv_title view.
        assertEquals("请求中...", text.getText().toString());

        screen.dismissLoading();
        // The same dialog object must now be closed.
        assertFalse(loading.isShowing());

        back.performClick();
        // The back listener set in onCreate calls finish.
        assertTrue(screen.isFinishing());
    }
}
