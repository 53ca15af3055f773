/*
 * Posted by ToastUtils.show, it runs on the main thread and displays one reused custom toast whose
 * view, message and duration are held in static fields of ToastUtils. The Toast and its view are
 * built on the first run and kept. Later runs only restyle the background and text colour for the
 * reader's day or night mode and set new styled text. The end of the message, the suffix plus the
 * three characters before it, is coloured and bolded, and all of it but the last two characters is
 * drawn larger.
 */
package com.ixneren.reader.util;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ReaderSettings;
import com.sellaro.iaashow.R;

final class ToastRunnable implements Runnable {

    @Override
    public void run() {

        GlobalApp app = GlobalApp.getInstance();
        boolean isDay = ReaderSettings.getInstance().isDayMode();
        // Built once and stored back into ToastUtils, together with the image and text views of
        // the inflated layout, so later runs skip inflation.
        if (ToastUtils.toast == null) {
            ToastUtils.toast = new Toast(GlobalApp.getInstance());
            View v = LayoutInflater.from(app).inflate(R.layout.toast_layout, null);
            ToastUtils.background = (ImageView) v.findViewById(R.id.img_bg);
            ToastUtils.messageView = (TextView) v.findViewById(R.id.txt_show_msg);
            ToastUtils.toast.setView(v);
            ToastUtils.toast.setGravity(Gravity.CENTER, 0, 0);
        }

        int gold = Color.parseColor("#FDF801");
        if (!isDay) {
            gold = Color.parseColor("#C9C502");
            ToastUtils.background.setImageResource(R.drawable.toast_night_bg);
            ToastUtils.messageView.setTextColor(Color.parseColor("#CCCCCC"));
        } else {
            ToastUtils.background.setImageResource(R.drawable.toast_day_bg);
            ToastUtils.messageView.setTextColor(Color.parseColor("#FFFFFF"));
        }
        // 25 sp converted to pixels for the enlarged span.
        int gotoAppSize = (int) ToastUtils.spToPx(app, 25);

        SpannableString goAppSpan1 = new SpannableString(ToastUtils.message);

        // With a 10-character message and a 2-character suffix, the start is 5: colour and bold
        // cover indices 5 to 9, and the larger size covers 5 to 7. A message shorter than the
        // suffix plus three makes the start negative, and setSpan throws
        // IndexOutOfBoundsException.
        goAppSpan1.setSpan(new ForegroundColorSpan(gold),
                ToastUtils.message.length() - 3 - ToastUtils.suffix.length(), ToastUtils.message.length()
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        goAppSpan1.setSpan(new ToastUtils.TextSizeColorSpan(gotoAppSize, gold),
                ToastUtils.message.length() - 3 - ToastUtils.suffix.length(), ToastUtils.message.length() - 2
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        goAppSpan1.setSpan(new StyleSpan(Typeface.BOLD),
                ToastUtils.message.length() - 3 - ToastUtils.suffix.length(), ToastUtils.message.length()
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        ToastUtils.messageView.setText(goAppSpan1);

        // ToastUtils.show always sets isLong to true, so the long duration is used.
        ToastUtils.toast.setDuration(ToastUtils.isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        // An IllegalStateException from show is printed and not rethrown, so this posted task ends
        // normally.
        try {
            ToastUtils.toast.show();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
