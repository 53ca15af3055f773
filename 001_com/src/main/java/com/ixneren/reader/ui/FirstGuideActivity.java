/*
 * Runs the first-launch preference step. Checking a radio button writes the hobby to GlobalApp at
 * once. The next button fills in a default if none is set, asks the presenter to save the hobby
 * code for the user id, then hands off to FirstGuideNextClickListener without waiting for the
 * server's answer. Only a successful answer sets the saved-hobby flag in UserAttrPreferences. The
 * presenter is attached in onCreate and released in dispose.
 */
package com.ixneren.reader.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import com.ixneren.mvp.presenter.UserHobbyPresenter;
import com.ixneren.reader.index.entity.UserHobbyInfo;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.UserAttrPreferences;
import com.sellaro.iaashow.R;

import app.index.contract.UserHobbyContract;

/**
 * First-run guide: the reader picks a reading preference ("男生" / "女生", stored as the user
 * hobby that the request headers carry; no choice keeps "推荐"), and the next button sends it to
 * the server and opens the main frame (FirstGuideNextClickListener).
 */
public class FirstGuideActivity extends AnalyticsSupportedActivity implements UserHobbyContract.View2 {
    private final UserHobbyPresenter hobbyPresenter = new UserHobbyPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_first_guide);
        initSuspension();
        hobbyPresenter.attachView(this);
        RadioGroup hobby = findViewById(R.id.first_guide_hobby);
        hobby.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than the boy button stores "女生", including -1 if the group is ever
                // cleared.
                GlobalApp.getInstance().setUserHobby(checkedId == R.id.first_guide_boy ? "男生" : "女生");
            }
        });
        FirstGuideNextClickListener next = new FirstGuideNextClickListener(this);
        findViewById(R.id.first_guide_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalApp app = GlobalApp.getInstance();
                // TextUtils.isEmpty also covers null, so a reader who never taps a choice gets
                // RECOMMEND before the save.
                if (TextUtils.isEmpty(app.getUserHobby())) {
                    app.setUserHobby(UserAttrPreferences.RECOMMEND);
                }
                hobbyPresenter.saveUserHobby(String.valueOf(app.getUserId()), app.getUserHobbyCode());
                next.onClick(v);
            }
        });
    }

    /** The server has saved the preference. */
    @Override
    public void responseUserHobbyInfo(UserHobbyInfo userHobbyInfo) {
        UserAttrPreferences.getInstance().putBoolean2(UserAttrPreferences.IS_SAVE_HOBBY_KEY, true);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    /**
     * Error, network and empty callbacks do nothing, so after a failed save the saved-hobby flag
     * stays unset.
     */
    @Override
    public void errorData(String errReason) {
    }

    @Override
    public void NetWorkError() {
    }

    @Override
    public void emptyData() {
    }

    @Override
    public void dispose() {
        hobbyPresenter.onDestroy();
    }

    @Override
    protected boolean isCanSwipeBack() {
        // Swipe-back is turned off, so the guide cannot be dismissed by a gesture.
        return false;
    }

    @Override
    public String getPageId() {
        return null;
    }
}
