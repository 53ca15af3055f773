package com.ixneren.setting.writtenoff;

import android.content.Intent;
import android.view.View;

/**
 * "Continue" on the deletion explanation: goes on to the SMS code step and closes the explanation.
 */
class WrittenOffTipContinueListener implements View.OnClickListener {
    final WrittenOffTipActivity activity;

    WrittenOffTipContinueListener(WrittenOffTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, WrittenOffActivity.class));
        activity.finish();
    }
}
