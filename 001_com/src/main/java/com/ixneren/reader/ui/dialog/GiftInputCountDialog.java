package com.ixneren.reader.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.EditText;
import android.widget.TextView;

import com.sellaro.iaashow.R;
import com.cysanor.library.dialog.core.BottomPopupView;
import com.cysanor.library.dialog.util.ScreenUtil;

/**
 * Bottom popup for typing a gift count. The typed text is handled by GiftInputTextWatcher and the
 * confirm tap by GiftInputConfirmClick, and both are given this dialog.
 */
public class GiftInputCountDialog extends BottomPopupView {

    EditText inputView;
    TextView confirmView;

    private int currentCount;
    InputCountListener listener;

    public GiftInputCountDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.gift_input_count_dialog;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initViews();
    }

    private void initViews() {
        inputView = (EditText) findViewById(R.id.et_gift_input_count);
        confirmView = (TextView) findViewById(R.id.tv_gift_input_count_confirm);
        inputView.addTextChangedListener(new GiftInputTextWatcher(this));
        confirmView.setOnClickListener(new GiftInputConfirmClick(this));
    }

    @Override
    protected int getMaxHeight() {
        // Caps the height at 80% of ScreenUtil.getScreenHeight(getContext()).
        return (int) (ScreenUtil.getScreenHeight(getContext()) * .8f);
    }

    @Override
    protected void beforeShow() {
        super.beforeShow();
        // Refills the field from currentCount each time beforeShow() runs and puts the cursor at the end.
        // For example, 10 gives the text "10" with the cursor at 2.
        inputView.setText(String.valueOf(currentCount));
        inputView.setSelection(inputView.getText().length());
    }

    /**
     * Takes effect the next time beforeShow() runs, not on a field already shown.
     */
    public void setCurrentGiftCount(int giftCount) {
        this.currentCount = giftCount;
    }

    public void setOnGiftInputCountListener(InputCountListener listener) {
        this.listener = listener;
    }

    public interface InputCountListener {

        void onInputCount(int inputCount);
    }
}
