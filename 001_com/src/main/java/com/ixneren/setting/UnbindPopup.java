/*
 * Centered popup that offers to unbind the phone number (type 2) or WeChat (type 1, the default).
 * After super.onCreate inflates the layout, initViews fills the content text with spaced
 * paragraphs and sets the right button label and close icon visibility by type. Each click hands
 * the type to the UnbindListener set through setLogoutLisenerl and then dismisses the popup.
 */
package com.ixneren.setting;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ThemeManager;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.example.kwad.R;
import com.cysanor.library.dialog.core.CenterPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class UnbindPopup extends CenterPopupView implements View.OnClickListener {
    private TextView leftButton;
    private TextView rightButton;
    private ImageView closeImage;
    private TextView contentText;
    private UnbindListener listener;
    /**
     * Stays 1 when the one-argument constructor is used; only 2 changes the right button label and
     * shows the close icon.
     */
    private int type = 1;

    public UnbindPopup(@NonNull Context context) {
        super(context);
    }

    public UnbindPopup(@NonNull Context context, int type) {
        super(context);
        this.type = type;
    }

    private void initViews() {
        // The imported R in this file is com.example.kwad.R. The other ids are qualified with
        // com.sellaro.iaashow.R, so keep that qualifier on new lookups.
        contentText = findViewById(R.id.tv_content);
        leftButton = findViewById(com.sellaro.iaashow.R.id.btn_bottom_left);
        rightButton = findViewById(com.sellaro.iaashow.R.id.btn_bottom_right);
        closeImage = findViewById(com.sellaro.iaashow.R.id.img_close);
        closeImage.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        // The content string is formatted with the app label and split into spaced paragraphs,
        // with lineSpace dipToPx(8) and textHeight dipToPx(4).
        setSpacedText(getContext(), contentText, getResources().getString(com.sellaro.iaashow.R.string.unbind_content, GlobalApp.getInstance().getAppLabel()),
                DeviceUtils.dipToPx(8), DeviceUtils.dipToPx(4));


        rightButton.setText(type == 2 ? "换绑" : "取消解绑");
        closeImage.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getImplLayoutId() {
        return com.sellaro.iaashow.R.layout.setting_unbind_popup;
    }


    /**
     * @param context    上下文context， 由于要获取Drawable，这里需要传入
     * @param textView   显示文字的TextView
     * @param text       文字内容
     * @param lineSpace  段落之间的距离
     * @param textHeight text字体大小
     */
    public void setSpacedText(Context context, TextView textView, String text, int lineSpace, int textHeight) {

        // Text without a line break is set as is. Otherwise each "\n" becomes "\n\r", the index of
        // every "\n\r" is collected, and the "\r" after each break is covered by an ImageSpan of a
        // 1-pixel-wide drawable whose height forms the paragraph gap. For "ab\ncd" the text
        // becomes "ab\n\rcd", indexList is [2] and the span covers index 3 to 4.
        if (!text.contains("\n")) {
            textView.setText(text);
            return;
        }
        text = text.replace("\n", "\n\r");
        int index = text.indexOf("\n\r");
        List<Integer> indexList = new ArrayList<>();
        indexList.add(index);
        // The first index is never -1 because of the contains check above; each search starts two
        // past the last hit, skipping the pair just found.
        while (index != -1) {
            index = text.indexOf("\n\r", index + 2);
            if (index != -1) {
                indexList.add(index);
            }
        }

        float textVerticalSpacing = textView.getLineHeight();
        SpannableString spannableString = new SpannableString(text);

        Drawable drawable = ContextCompat.getDrawable(context, com.sellaro.iaashow.R.drawable.paragraph_space);
        float scale = context.getResources().getDisplayMetrics().density;
        // For example, with line height 60, density 3, lineSpace 8 and textHeight 4: (60 -
        // 4*3)/1.2 + (8 - 4)*3 = 40 + 12, so each gap drawable is 52 pixels high.
        int paragraphSpace = (int) ((textVerticalSpacing - textHeight * scale) / 1.2 + (lineSpace - textHeight) * scale);
        drawable.setBounds(0, 0, 1, paragraphSpace);

        // One drawable instance is shared by every span, so all paragraph gaps have the same
        // height.
        for (int startIndex : indexList) {
            ImageSpan span = new ImageSpan(drawable);
            spannableString.setSpan(span, startIndex + 1, startIndex + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every case, including close, still reaches the dismiss() call after the switch.
        switch (v.getId()) {
            case com.sellaro.iaashow.R.id.btn_bottom_left:   //取消绑定
                if (listener != null) {
                    listener.onUnbind(type);
                }
                break;
            case com.sellaro.iaashow.R.id.btn_bottom_right:
                if (listener != null) {
                    listener.onChangeAccount(type);
                }

                break;
            case com.sellaro.iaashow.R.id.img_close:
                dismiss();
                if (listener != null) {
                    listener.onClose(type);
                }

                break;
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The listener may stay null; every click case checks it, so the popup then only dismisses.
     */
    public void setLogoutLisenerl(UnbindPopup.UnbindListener lisenerl) {
        this.listener = lisenerl;
    }

    /**
     * Each callback gets the type the popup was built with: onUnbind from the left button,
     * onChangeAccount from the right button, onClose from the close icon.
     */
    public interface UnbindListener {
        void onUnbind(int type);

        void onClose(int type);

        void onChangeAccount(int type);
    }

    @Override
    protected boolean isDarkTheme() {
        return ThemeManager.getInstance().isNightMode();    //是否黑色主题
    }

    /**
     * initViews can only find the views after super.onCreate(), and it also reads the content
     * TextView's line height when spacing the text.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        initViews();
    }


}
