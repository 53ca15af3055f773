package com.ixneren.reader.ui.dialog;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.readerapi.network.UrlManager;
import com.example.kwad.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Link span for the user agreement, drawn in the mfszs colour without an underline; a tap opens
 * the page in StartNewWebActivity.
 */
class UserAgreementSpan extends ClickableSpan {
    final UserTrustDialog dialog;

    UserAgreementSpan(UserTrustDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(this.dialog.getActivity().getResources().getColor(R.color.mfszs));
        paint.setUnderlineText(false);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        Intent intent = new Intent(this.dialog.getActivity(), StartNewWebActivity.class);
        // The clause path is appended to the main H5 base URL before the extra query parameters
        // are added.
        intent.putExtra("url", UrlManager.getUrlForMoreParamsTT(UrlManager.getmMainH5Url() + "/clause"));
        intent.putExtra("web_refresh_flag", 111);
        this.dialog.getActivity().startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
