// Stand-in for SwipeBackLayout's SwipeBackActivity (me.imid): puts the window's content inside a
// SwipeBackLayout after onCreate.
package me.imid.swipebacklayout.lib.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

/**
 * Unlike the library's SwipeBackActivity, this stub has no setSwipeBackEnable or
 * scrollToFinishActivity methods.
 */
public class SwipeBackActivity extends AppCompatActivity {
    private SwipeBackLayout swipeBackLayout;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ViewGroup decor = (ViewGroup) getWindow().getDecorView();
        View content = decor.getChildAt(0);
        SwipeBackLayout layout = getSwipeBackLayout();
        if (content != null && content != layout) {
            decor.removeView(content);
            layout.addView(content);
            decor.addView(layout);
        }
    }

    public SwipeBackLayout getSwipeBackLayout() {
        if (swipeBackLayout == null) {
            swipeBackLayout = new SwipeBackLayout(this);
        }
        return swipeBackLayout;
    }
}
