/*
 * Toggles canSend and the colour of the send label on the publish page as the text changes: any
 * non-empty text enables sending and empty text disables it. The length is untrimmed, so
 * whitespace alone enables the label, although postReply rejects it.
 */
package com.ixneren.topic;

import android.text.Editable;
import android.text.TextWatcher;

import com.example.kwad.R;

class TitleTextWatcher implements TextWatcher {
    final TopPublishActivity activity;

    TitleTextWatcher(TopPublishActivity act) { this.activity = act; }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            activity.canSend = true;
            activity.titleView.setRightText("发布", R.color.mfszs);
        } else {
            activity.canSend = false;
            activity.titleView.setRightText("发布", com.sellaro.iaashow.R.color.mfszs_translucent2);
        }
    }
}
