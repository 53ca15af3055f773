package com.ixneren.reader.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.sellaro.iaashow.R;

/**
 * Second-level page that hosts one fragment under a title bar: the title comes as the extra
 * "title", the fragment's class name as "fragment" (its arguments are the intent's extras). Back
 * closes the page (SecondContainerTitleBarListener). Without a title the fragment brings its own
 * title bar.
 */
public class SecondContainerActivity extends AnalyticsSupportedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_second_container);
        TitleBarView titleBar = findViewById(R.id.second_container_title_bar);
        titleBar.setLeftDrawable(R.drawable.icon_back);
        String title = getIntent().getStringExtra("title");
        titleBar.setTitle(title == null ? "" : title);
        titleBar.setVisibility(title == null ? View.GONE : View.VISIBLE);
        titleBar.setOnTitleBarClickListener(new SecondContainerTitleBarListener(this));

        String fragmentName = getIntent().getStringExtra("fragment");
        if (savedInstanceState == null && !TextUtils.isEmpty(fragmentName)) {
            Fragment fragment = Fragment.instantiate(this, fragmentName, getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.second_container_content, fragment)
                    .commit();
        }
    }

    @Override
    public String getPageId() {
        return "SecondContainerActivity";
    }
}
