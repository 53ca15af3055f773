package com.ixneren.reader.ui;

import android.os.Bundle;
import android.widget.RadioGroup;

import com.ixneren.reader.ui.util.GlobalApp;
import com.sellaro.iaashow.R;

/**
 * First-run guide: the reader picks a reading preference ("男生" / "女生", stored as the user
 * hobby that the request headers carry), and the next button opens the main frame
 * (FirstGuideNextClickListener).
 */
public class FirstGuideActivity extends AnalyticsSupportedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_first_guide);
        initSuspension();
        RadioGroup hobby = findViewById(R.id.first_guide_hobby);
        hobby.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                GlobalApp.getInstance().setUserHobby(checkedId == R.id.first_guide_boy ? "男生" : "女生");
            }
        });
        findViewById(R.id.first_guide_next).setOnClickListener(new FirstGuideNextClickListener(this));
    }

    @Override
    protected boolean isCanSwipeBack() {
        return false;
    }

    @Override
    public String getPageId() {
        return null;
    }
}
